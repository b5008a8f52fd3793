package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for play-services-auth's GoogleSignIn (Google sign-in cannot be had here). The signed-in
 * account is the one SignInStandInActivity recorded in the app's private preferences.
 */
public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("google-sign-in-stand-in", Context.MODE_PRIVATE);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString("email", null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }
}
