package app.standin;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Android keystore (a device part that cannot be had off a device); not part of
 * the app. A Security provider named "AndroidKeyStore" that a test run installs with
 * Security.addProvider. Its KeyPairGenerator "EC" takes a KeyGenParameterSpec and makes the pair
 * with the JDK on the spec's curve, kept in memory under the spec's alias; its KeyStore
 * "AndroidKeyStore" finds that pair again (private key, and a certificate that only carries the
 * public key). It does not bind keys to user authentication as the device does.
 */
public final class KeyStoreStandIn extends Provider {
	static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

	public KeyStoreStandIn() {
		super("AndroidKeyStore", "1.0", "Stand-in for the Android keystore");
		putService(new Service(this, "KeyPairGenerator", "EC", Generator.class.getName(), null, null) {
			@Override
			public Object newInstance(Object parameter) {
				return new Generator();
			}
		});
		putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
			@Override
			public Object newInstance(Object parameter) {
				return new Store();
			}
		});
	}

	static final class Generator extends KeyPairGeneratorSpi {
		private KeyGenParameterSpec spec;

		@Override
		public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
			if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
			spec = (KeyGenParameterSpec) params;
		}

		@Override
		public void initialize(int keysize, SecureRandom random) {
			throw new UnsupportedOperationException("KeyGenParameterSpec required");
		}

		@Override
		public KeyPair generateKeyPair() {
			try {
				KeyPairGenerator jdk = KeyPairGenerator.getInstance("EC");
				jdk.initialize(spec.getAlgorithmParameterSpec());
				KeyPair pair = jdk.generateKeyPair();
				KEYS.put(spec.getKeystoreAlias(), pair);
				return pair;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	static final class Store extends KeyStoreSpi {
		@Override public void engineLoad(InputStream stream, char[] password) { }
		@Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
		@Override public Key engineGetKey(String alias, char[] password) {
			KeyPair pair = KEYS.get(alias);
			return pair == null ? null : pair.getPrivate();
		}
		@Override public Certificate engineGetCertificate(String alias) {
			KeyPair pair = KEYS.get(alias);
			return pair == null ? null : new KeyCertificate(pair.getPublic());
		}
		@Override public Certificate[] engineGetCertificateChain(String alias) {
			Certificate c = engineGetCertificate(alias);
			return c == null ? null : new Certificate[]{c};
		}
		@Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
		@Override public boolean engineIsCertificateEntry(String alias) { return false; }
		@Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
		@Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
		@Override public int engineSize() { return KEYS.size(); }
		@Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
		@Override public String engineGetCertificateAlias(Certificate cert) { return null; }
		@Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
		@Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
		@Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
		@Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
	}

	/** A certificate that carries only the public key of a pair. */
	static final class KeyCertificate extends Certificate {
		private final PublicKey key;

		KeyCertificate(PublicKey key) {
			super("X.509");
			this.key = key;
		}

		@Override public PublicKey getPublicKey() { return key; }
		@Override public byte[] getEncoded() { return key.getEncoded(); }
		@Override public void verify(PublicKey k) { throw new UnsupportedOperationException(); }
		@Override public void verify(PublicKey k, String sigProvider) { throw new UnsupportedOperationException(); }
		@Override public String toString() { return "KeyCertificate(" + key.getAlgorithm() + ")"; }
	}
}
