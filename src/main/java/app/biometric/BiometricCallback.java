/*
 * Receives biometric prompt outcomes for an authenticator. Errors are logged and failed attempts
 * are ignored. On success, the prompt's crypto signature signs the authenticator's token before
 * its success action runs, and if no signature came back a short toast is shown instead.
 */
package app.biometric;

import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;

/**
 * Callback to trigger various stages of the biometric authentication process
 */
public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final BiometricAuthenticator authenticator;

    public BiometricCallback(BiometricAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        Log.e(authenticator.getLogTag(), "Error code: " + errMsgId + "error String: " + errString);
    }

    @Override
    public void onAuthenticationFailed() {
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Log.i(authenticator.getLogTag(), "onAuthenticationSucceeded");
        BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
        // The success path needs a signature-bearing crypto object; a prompt started without one
        // falls through to the toast below.
        if (cryptoObject != null && cryptoObject.getSignature() != null) {
            try {
                Signature signature = cryptoObject.getSignature();
                // Signs the token's UTF-8 bytes; the URL-safe Base64 result is only logged, not
                // passed on.
                signature.update(authenticator.getToken().getBytes(StandardCharsets.UTF_8));
                String signatureString = Base64.encodeToString(signature.sign(), Base64.URL_SAFE);
                Log.i(authenticator.getLogTag(), "Message: " + authenticator.getToken());
                Log.i(authenticator.getLogTag(), "Signature (Base64 Encoded): " + signatureString);
                authenticator.getSuccess().invoke();
                return;
            } catch (SignatureException e) {
                // A signing failure is rethrown unchecked, so the success action is not invoked.
                throw new RuntimeException(e);
            }
        }
        Toast.makeText(authenticator.getAct(), "Something wrong", Toast.LENGTH_SHORT).show();
    }
}
