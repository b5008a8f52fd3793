/*
 * Shows the about screen: it inflates the layout through a lazily built view binding and prints
 * the version label. When the logo panel is tapped, it builds a message link that carries the
 * version text and hands it to a messaging app, if one can handle it.
 */
package com.velronix.almuhasib;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ui.binding.HeaderBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.net.URLEncoder;

public final class ActAbout extends AppCompatActivity
{
	public final Lazy binding;
	
	public ActAbout()
	{
		super();
		// The binding is built on the first getValue, once the activity can inflate. Each required
		// view is looked up in order, and id keeps the last id tried, so the exception names the
		// first view that is absent.
		binding = LazyKt.lazy( new Function0<HeaderBinding>()
			{
				@Override
				public HeaderBinding invoke()
				{
					View v = getLayoutInflater().inflate(R.layout.act_about, null, false);
					int id;

					missing:
					{
						LinearLayout pnlLogo = v.findViewById(id = R.id.pnlLogo);
						if (pnlLogo == null) break missing;

						TextView txtVer = v.findViewById(id = R.id.txtVer);
						if (txtVer == null) break missing;

						return new HeaderBinding((LinearLayout) v, pnlLogo, txtVer);
					}
					String resourceName = v.getResources().getResourceName(id);
					throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
				}
			}
		);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final HeaderBinding v = getBinding();
		setContentView(v.root);
		// Navigation bar colour can only be set from API 21 up, so older devices keep the default
		// colour.
		if(android.os.Build.VERSION.SDK_INT >= 21)
		{
			getWindow().setNavigationBarColor(ContextCompat.getColor(ActAbout.this, R.color.dark2));
		}
		String ver = "21.04.26";
		v.txtVer.setText("VER: " + ver);
		
		v.pnlLogo.setOnClickListener( new View.OnClickListener(){
				@Override
				public void onClick(View p1)
				{
					PackageManager packageManager = getPackageManager();
					Intent i = new Intent(Intent.ACTION_VIEW);

					String ver = "21.04.26";
					try
					{
						// The message text is URL-encoded as UTF-8 so the Arabic text and the
						// newline survive in the query string. encode declares a checked
						// exception, which the catch below logs.
						String url = "https://api.whatsapp.com/send?phone="+ "+15550100100" + "&text=" +
							URLEncoder.encode("بواسطة تطبيق المحاسب" + "\nVER: " + ver, "UTF-8");
						// Pinning the package limits the intent to that one app. resolveActivity
						// returns null when no activity matches, so nothing is started in that
						// case instead of the launch failing.
						i.setPackage("com.whatsapp");
						i.setData(Uri.parse(url));
						if (i.resolveActivity(packageManager) != null)
						{
							startActivity(i);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
	}

	public HeaderBinding getBinding()
	{
		return (HeaderBinding) binding.getValue();
	}
	
}
