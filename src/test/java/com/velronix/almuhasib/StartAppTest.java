/*
 * Builds the manifest's launch intent and then loops: it starts the named activity through create,
 * start, resume and visible, saves its decor view as a PNG, and lets the main looper run for one
 * second so delayed starts can fire. It then takes the next started intent. The loop ends when a
 * screen starts nothing, and that last screen must be ActMain with its list shown.
 */
package com.velronix.almuhasib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app from the manifest's launcher activity, as Android would, follows each screen it
 * opens and saves a screenshot of each into the folder named by -Dscreens.dir (target/screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void launcherReachesMainScreenWithItsList() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Granted before any screen starts, so permission checks made during startup see it as
		// already held.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		dir.mkdirs();

		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = null;
		// n numbers the screenshots from 01 so the files sort in start order; intent is null when
		// the package has no launcher or the previous screen started nothing.
		for (int n = 1; intent != null; n++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, intent).setup().visible().get();
			save(screen, new File(dir, String.format("%02d-%s.png", n, type.getSimpleName())));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// getNextStartedActivity removes the intent it returns, so each started screen is
			// visited once.
			intent = shadowOf(screen).getNextStartedActivity();
		}

		assertEquals(ActMain.class, screen.getClass());
		RecyclerView list = screen.findViewById(R.id.lst);
		assertTrue(list.isShown());
	}

	private static void save(Activity screen, File file) throws Exception {
		View root = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and createBitmap throws on a zero width
		// or height, so the screen must be measured before it is saved.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
