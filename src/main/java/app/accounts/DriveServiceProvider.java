package app.accounts;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.services.drive.Drive;

import java.util.Collections;

/**
 * The Drive client is built once per process. Later calls reuse it whatever context or account
 * they pass.
 */
public final class DriveServiceProvider {

	public static DriveRepository driveService;

	public static final DriveServiceProvider INSTANCE = new DriveServiceProvider();

	public static final String TAG = "#appmaker.example " + DriveServiceProvider.class.getSimpleName();

	public final DriveRepository getService(Context context) {

		if (driveService == null) {

			GoogleSignInAccount gsa = GoogleSignIn.getLastSignedInAccount(context);

			// The drive.file scope limits access to files this app created or opened.
			GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context,
					Collections.singleton("https://www.googleapis.com/auth/drive.file"));

			// A signed-in account is required first; check with isSignedIn. Without one,
			// getLastSignedInAccount returns null and this line throws.
			credential.setSelectedAccount(gsa.getAccount());

			Drive service = new Drive.Builder(new NetHttpTransport(), new c.c.b.a.c.j.a(), credential)
							.setApplicationName("alMuhasib")
							.build();

			driveService = new DriveRepository(service);

		}

		return driveService;

	}

	public final boolean isSignedIn(Context context) {

		GoogleSignInAccount gsa = GoogleSignIn.getLastSignedInAccount(context);

		return gsa != null;

	}

}
