package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Google's sign-in screen: it records the account EMAIL as signed in and returns
 * RESULT_OK at once.
 */
public class SignInStandInActivity extends Activity {
    public static final String EMAIL = "stand-in.user@gmail.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignIn.prefs(this).edit().putString("email", EMAIL).commit();
        setResult(RESULT_OK);
        finish();
    }
}
