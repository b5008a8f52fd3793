/*
 * Gate screen that stands before the main screen when a password is saved; with no saved password
 * it moves straight on. Otherwise it offers biometric unlock where supported, plus a text field
 * checked against the stored value by button or by Enter. Every successful path goes through
 * startMain, which opens the main screen and finishes this one so back does not return to the
 * gate.
 */
package com.velronix.almuhasib;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import app.biometric.BiometricAuthenticator;
import app.ui.binding.FormBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActPassword extends AppCompatActivity
{
	public final Lazy binding;
	public final Lazy prefs;


	public ActPassword()
	{
		super();
		binding = LazyKt.lazy( new Function0<FormBinding>()
			{
				@Override
				public FormBinding invoke()
				{
					View v = getLayoutInflater().inflate(R.layout.act_password, null, false);
					int id;

					missing:
					{
						Button submitButton = v.findViewById(id = R.id.btnLogin);
						if (submitButton == null) break missing;

						ImageView fingerprintImage = v.findViewById(id = R.id.imgFinger);
						if (fingerprintImage == null) break missing;

						LinearLayout fieldsContainer = v.findViewById(id = R.id.pnlPassword);
						if (fieldsContainer == null) break missing;

						TextView errorText = v.findViewById(id = R.id.txtError);
						if (errorText == null) break missing;

						EditText input = v.findViewById(id = R.id.txtPassword);
						if (input == null) break missing;

						return new FormBinding((LinearLayout) v, submitButton, fingerprintImage, fieldsContainer, errorText, input);
					}
					String resourceName = v.getResources().getResourceName(id);
					throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
				}
			}
		);
		prefs = LazyKt.lazy( new Function0<SharedPreferences>() {
				@Override
				public SharedPreferences invoke() {
					return PreferenceManager.getDefaultSharedPreferences(ActPassword.this);
				}
			});
	}


	private void startMain()
	{
		startActivity(new Intent(this, ActMain.class));
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(((FormBinding)binding.getValue()).root);

		if(Build.VERSION.SDK_INT >= 21)
		{
			getWindow().setNavigationBarColor(ContextCompat.getColor(ActPassword.this, R.color.dark5));
		}

		// The stored password is read once here, and both listeners compare against this captured
		// value, so a change to the preference while the screen is open is not seen.
		final String storedPassword = ((SharedPreferences)prefs.getValue()).getString("_VELRONIX_", "");

		// With no stored password there is nothing to check, so the screen forwards to the main
		// screen and sets up no listeners.
		if("".equals(storedPassword))
		{
			startActivity(new Intent(ActPassword.this, ActMain.class));
			finish();
		}
		else
		{
			// Setup Biometrics
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				// The success callback hands control to startMain, the same exit the password
				// check uses.
				final BiometricAuthenticator authenticator =
					new BiometricAuthenticator(ActPassword.this, new Function0<Unit>()
					{
						@Override
						public Unit invoke()
						{
							startMain();
							return Unit.INSTANCE;
						}
					});
				if (authenticator.canAuthenticate())
				{
					// The prompt is opened at once, and each tap on pnlPassword calls authenticate
					// again.
					authenticator.authenticate();
					getBinding().pnlPassword.setOnClickListener(new FingerprintClickListener(authenticator));
				}
				else
				{
					getBinding().pnlPassword.setVisibility(LinearLayout.GONE);
				}
			}
			else
			{
				getBinding().pnlPassword.setVisibility(LinearLayout.GONE);
			}
			getBinding().btnLogin.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View p1)
					{
						EditText edtPassword = getBinding().txtPassword;
						String password = edtPassword.getText().toString();
						// A wrong entry clears the field and sets an error on it, so each attempt
						// starts empty.
						if (password.equals(storedPassword))
						{
							startMain();
						}
						else
						{
							edtPassword.setText("");
							edtPassword.setError("خطاء في كلمة السر...");
						}
					}
				});

			getBinding().txtPassword.setOnKeyListener(new View.OnKeyListener()
				{
					@Override
					public boolean onKey(View p1, int keyCode, KeyEvent event)
					{
						// Acts only on the release of Enter and consumes it. The Enter press and
						// all other keys return false, so the field handles them normally.
						if (keyCode == KeyEvent.KEYCODE_ENTER)
						{
							if (event.getAction() == KeyEvent.ACTION_UP)
							{
								EditText edtPassword = getBinding().txtPassword;
								String password = edtPassword.getText().toString();
								if (password.equals(storedPassword))
								{
									startMain();
								}
								else
								{
									edtPassword.setText("");
									edtPassword.setError("خطاء في كلمة السر ...");
								}
								return true;
							}
						}
						return false;
					}
				});
		}
	}

	public FormBinding getBinding()
	{
		return (FormBinding) binding.getValue();
	}

}
