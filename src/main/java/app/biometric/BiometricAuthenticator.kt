package app.biometric

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.velronix.almuhasib.R
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.UUID
import java.util.concurrent.Executor

/**
 * Handles the creation of biometric dialog prompt
 * @param act the activity that hosts the biometric prompt
 * @param success callback for a successful authentication
 */
class BiometricAuthenticator(val act: FragmentActivity, val success: ()->Unit) {
	
	
	val logTag: String = "#devteam.example ${this::class.java.simpleName}"

	/**
	 * Every key has to be associated with a user defined
	 * name which can be used when accessing the keystore
	 */
	private val keyName: String = UUID.randomUUID().toString()

	/**
	 * Token made of the encoded public key and the key name
	 */
	var token: String? = null

	/**
	 * Before any operation in relation to biometric
	 * functions this method should be called to ensure
	 * that biometric hardware is available and can be used
	 */
	fun canAuthenticate(): Boolean {
		return BiometricManager.from(act).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
	}

	/**
	 * Method that invokes the biometric prompt with a signature
	 * of a newly generated key as its crypto object.
	 */
	fun authenticate() {
		// When authentication is unavailable the method returns without reporting anything, so
		// neither success nor an error reaches the caller.
		if (canAuthenticate()) {
			var signature: Signature? = null
			try {
				// Each call generates a fresh key pair under this instance's alias. Any failure
				// here is only logged: signature stays null and the prompt below is skipped.
				val keyPair = generateKeyPair(keyName = keyName, invalidatedByBiometricEnrollment = true)
				// Token layout is "<URL-safe Base64 public key>:<key alias>:12345". It is set
				// before initSignature, so it stays set even if that call throws.
				token = "${Base64.encodeToString(keyPair!!.public.encoded, Base64.URL_SAFE)}:$keyName:12345"
				signature = initSignature(keyName)!!
			} catch (ex: Exception) {
				Log.e(logTag, ex.message.toString())
			}
			val callback = BiometricCallback(this)
			// These workers will run our callback functions
			val executor = MainThreadExecutor()
			val fragmentManager = act.supportFragmentManager
			// The prompt keeps the executor and callback for the authentication it starts
			val prompt = BiometricPrompt(act, executor, callback)
			val title = "تسجيل الدخول الى المحاسب"
			val negativeButton = "الغاء"
			if (TextUtils.isEmpty(title)) throw IllegalArgumentException( "Title must be set and non-empty.")
			if (TextUtils.isEmpty(negativeButton)) {
				throw IllegalArgumentException("Negative text must be set and non-empty.")
			}
			val promptInfo = BiometricPrompt.PromptInfo.Builder().setTitle(title).setNegativeButtonText(negativeButton).setConfirmationRequired(true).build()
			// Only a signature-backed prompt is ever shown; without a signature authenticate does
			// nothing further.
			if (signature != null) {
				Log.i(logTag, "Show biometric prompt")
				val crypto = BiometricPrompt.CryptoObject(signature)
				if (fragmentManager == null) {
					Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
					return
				} else if (fragmentManager.isStateSaved) {
					Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
					return
				}
				prompt.authenticate(promptInfo, crypto)
			}
		}
	}

	/**
	 * Extraxts and returns the Signature object upon requesting the private key
	 * from the KeyStore
	 * @param keyName the key alias in the KeyStore
	 * @return the signature to be passed to the biometric prompt for authentication
	 */
	private fun initSignature(keyName: String): Signature? {
		// An AndroidKeyStore instance must be loaded before any lookup, and this provider takes
		// null here.
		val keyStore = KeyStore.getInstance("AndroidKeyStore")
		keyStore.load(null)
		// Null when the alias was never created, e.g. after generateKeyPair threw.
		val key = if(keyStore.containsAlias(keyName)){
			val publicKey = keyStore.getCertificate(keyName).publicKey
			val privateKey = keyStore.getKey(keyName, null) as PrivateKey
			KeyPair(publicKey, privateKey)
		}else null
		// If the key is created, initialize the signature
		if (key != null) {
			// SHA256withECDSA matches the EC key and SHA-256, one of the digests the key spec
			// permits.
			return Signature.getInstance("SHA256withECDSA").apply {
				initSign(key.private)
			}
		}
		return null
	}

	/**
	 * Generates a new KeyPair objects using the KeyPairGenerator and KeyGenParameterSpec
	 * from specific Android library classes
	 * @param keyName the key alias in the KeyStore
	 * @param invalidatedByBiometricEnrollment validates key upon enrollment changes
	 * @return the newly generated KeyPair
	 */
	@Suppress("SameParameterValue")
	private fun generateKeyPair(keyName: String, invalidatedByBiometricEnrollment: Boolean): KeyPair? {
		val keyPairGenerator = KeyPairGenerator
			.getInstance(KeyProperties.KEY_ALGORITHM_EC,"AndroidKeyStore")
		// The key requires user authentication, so the private key can sign only after the prompt
		// succeeds with this signature as its crypto object.
		val builder = KeyGenParameterSpec
			.Builder(keyName, KeyProperties.PURPOSE_SIGN)
			.setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
			.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
			.setUserAuthenticationRequired(true)
		// Invalidation on new biometric enrollment exists only from API 24; older devices keep the
		// key after enrollment changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment)
		keyPairGenerator.initialize(builder.build())
		return keyPairGenerator.generateKeyPair()
	}

	/**
	 * Main executor class used to pass to the BiometricPrompt
	 * as a Executor argument. The executor is set to be in the main thread
	 * as it involves the display of a dialog.
	 * @see Executor
	 */
	private class MainThreadExecutor : Executor {
		/**
		 * Runnables are posted to the main looper because they drive UI; execute returns before
		 * they run.
		 */
		private val handler = Handler(Looper.getMainLooper())
		override fun execute(r: Runnable) {
			handler.post(r)
		}
	}
}
