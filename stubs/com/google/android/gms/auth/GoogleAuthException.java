package com.google.android.gms.auth;

/**
 * Stand-in for play-services-auth's GoogleAuthException (Google sign-in cannot be had here), so
 * GoogleAccountCredential, which catches it, can load.
 */
public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
