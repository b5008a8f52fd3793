/*
 * Click listener that starts the held biometric authenticator again on each tap; ActPassword
 * attaches it to pnlPassword when authentication is available.
 */
package com.velronix.almuhasib;

import android.view.View;

import app.biometric.BiometricAuthenticator;

public final class FingerprintClickListener implements View.OnClickListener
{
	public final BiometricAuthenticator authenticator;

	public FingerprintClickListener(BiometricAuthenticator authenticator)
	{
		this.authenticator = authenticator;
	}

	@Override
	public final void onClick(View view)
	{
		authenticator.authenticate();
	}
}
