package com.google.android.gms.auth;

import android.content.Context;

/**
 * Stand-in for play-services-auth's GoogleAuthUtil (Google's token service cannot be had here).
 * GoogleAccountCredential asks it for the OAuth token of the selected account; the stand-in makes
 * one from the account name, which the Drive stand-in server (app.standin.DriveStandInServer)
 * accepts as a bearer token.
 */
public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("No account selected");
        }
        return "stand-in-token." + accountName;
    }

    public static void clearToken(Context context, String token) {
    }
}
