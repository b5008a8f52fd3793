package app.biometric;

import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import g.d.q;
import g.d.r;
import g.d.s;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;

/**
 * Callback to trigger various stages of the biometric authentication process
 */
public final class BiometricCallback extends q {
    public final BiometricAuthenticator authenticator;

    public BiometricCallback(BiometricAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    @Override
    public void a(int errMsgId, CharSequence errString) {
        Log.e(authenticator.tag, "Error code: " + errMsgId + "error String: " + errString);
    }

    @Override
    public void b() {
    }

    @Override
    public void c(r result) {
        Log.i(authenticator.tag, "onAuthenticationSucceeded");
        s cryptoObject = result.a;
        // Signing needs both result.a and its a field to be non-null. Otherwise a short toast is
        // shown and onSuccess is not called.
        if (cryptoObject != null && cryptoObject.a != null) {
            try {
                Signature signature = cryptoObject.a;
                // The UTF-8 bytes of mToBeSignedMessage are signed, and the signature is
                // Base64-encoded with the URL-safe alphabet.
                signature.update(authenticator.mToBeSignedMessage.getBytes(StandardCharsets.UTF_8));
                String signatureString = Base64.encodeToString(signature.sign(), Base64.URL_SAFE);
                Log.i(authenticator.tag, "Message: " + authenticator.mToBeSignedMessage);
                Log.i(authenticator.tag, "Signature (Base64 Encoded): " + signatureString);
                authenticator.onSuccess.invoke();
                return;
            } catch (SignatureException e) {
                throw new RuntimeException();
            }
        }
        Toast.makeText(authenticator.context, "Something wrong", Toast.LENGTH_SHORT).show();
    }
}
