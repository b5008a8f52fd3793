package g.b;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.velronix.almuhasib.R;

import androidx.appcompat.widget.TooltipCompat;
import androidx.appcompat.widget.WithHint;
import androidx.biometric.BiometricPrompt.CryptoObject;
import androidx.biometric.BiometricPrompt.PromptInfo;

import java.lang.reflect.Field;

public final class a {

	/**
	 * monitor is not read. Only whether securityResult is null decides the result: 15 if it is
	 * set, 255 if it is null.
	 */
	public static int c(PromptInfo monitor, CryptoObject securityResult) {
		return securityResult != null ? 15 : 255;
	}

	public static void l(View view, CharSequence tooltip) {
		if(Build.VERSION.SDK_INT >= 26) {
			view.setTooltipText(tooltip);
		} else {
			// TextUtils.isEmpty treats null as empty, so a null tooltip also takes this removal
			// path.
			if(TextUtils.isEmpty(tooltip)) {
				// appcompat's handler drops this view's pending tooltip and hides its shown one
				TooltipCompat.setTooltipText(view, null);

				view.setOnLongClickListener(null);
				view.setLongClickable(false);
				view.setOnHoverListener(null);
			} else {
				TooltipCompat.setTooltipText(view, tooltip);
			}

		}
	}

	public static KeyGenParameterSpec.Builder a(String keystoreAlias, int purposes) {
		return new KeyGenParameterSpec.Builder(keystoreAlias, purposes);
	}

	/**
	 * themedEntries must be a non-null ThemedResourceCache. Field.get throws for null or for a
	 * wrong type, and only IllegalAccessException is caught.
	 */
	public static void b(Object themedEntries) {
		// d and f record that a lookup was tried, so a failed class or field lookup is logged once
		// and never retried. c and e then stay null and the method does nothing.
		if(!d) {
			try {
				c = Class.forName("android.content.res.ThemedResourceCache");
			} catch (ClassNotFoundException classNotFound) {
				Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", classNotFound);
			}

			d = true;
		}

		Class themedCacheClazz = c;
		if(themedCacheClazz != null) {
			if(!f) {
				try {
					e = themedCacheClazz.getDeclaredField("mUnthemedEntries");
					e.setAccessible(true);
				} catch (NoSuchFieldException noSuchField) {
					Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", noSuchField);
				}

				f = true;
			}

			Field unthemedEntriesField = e;
			if(unthemedEntriesField != null) {
				LongSparseArray unthemedEntries = null;

				try {
					unthemedEntries = (LongSparseArray)unthemedEntriesField.get(themedEntries);
				} catch (IllegalAccessException illegalAccess) {
					Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", illegalAccess);
				}

				if(unthemedEntries != null) {
					// Empties the map held in mUnthemedEntries in place; the field keeps the same
					// object.
					unthemedEntries.clear();
				}

			}
		}
	}
	public static boolean d;
	public static Class<?> c;
	public static boolean f;
	public static Field e;
	public static boolean b;

	public static String d(Context context, int errMsgId) {
		// A null context yields "" instead of throwing.
		if(context == null) {
			return "";
		} else {
			String msg;
			switch(errMsgId) {
				case 1:
					msg = context.getString(R.string.fingerprint_error_hw_not_available);
					return msg;
				// Codes 7 and 9 share the lockout message.
				case 7:
				case 9:
					msg = context.getString(R.string.fingerprint_error_lockout);
					return msg;
				case 10:
					msg = context.getString(R.string.fingerprint_error_user_canceled);
					return msg;
				case 11:
					msg = context.getString(R.string.fingerprint_error_no_fingerprints);
					return msg;
				case 12:
					msg = context.getString(R.string.fingerprint_error_hw_not_present);
					return msg;
				// Any unlisted code is logged and receives the generic message.
				default:
					Log.e("BiometricUtils", "Unknown error code: " + errMsgId);
					msg = context.getString(R.string.default_error_msg);
					return msg;
			}
		}
	}

	/**
	 * True when bit 0x8000 is set: 33023 gives true, 255 gives false.
	 */
	public static boolean e(int flags) {
		return (flags & 0x8000) != 0;
	}

	/**
	 * Exact match against the string array. A null anItem returns false without reading resources.
	 */
	public static boolean f(Context context, String anItem, int anArrayId) {
		if(anItem == null) {
			return false;
		} else {
			String[] allItems = context.getResources().getStringArray(anArrayId);
			String[] items = allItems;
			int count = allItems.length;

			for(int index = 0; index < count; ++index) {
				String str = items[index];
				if(anItem.equals(str)) {
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Prefix match: returns true when anItem starts with any entry, so an empty entry in the array
	 * matches every non-null anItem.
	 */
	public static boolean g(Context context, String anItem, int anArrayId) {
		if(anItem == null) {
			return false;
		} else {
			String[] allItems = context.getResources().getStringArray(anArrayId);
			String[] items = allItems;
			int count = allItems.length;

			for(int index = 0; index < count; ++index) {
				String str = items[index];
				if(anItem.startsWith(str)) {
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * 33023 is 255 | 0x8000 and 32783 is 15 | 0x8000. 32768 alone needs API 30 or later, 32783
	 * fails only on API 28 and 29, and every unlisted value returns false.
	 */
	public static boolean h(int authenticatorTypes) {
		boolean isSupported = true;
		switch(authenticatorTypes) {
			case 0:
			case 15:
			case 255:
			case 33023:
				break;
			case 32768:
				if(Build.VERSION.SDK_INT < 30) {
					isSupported = false;
				}
				break;
			case 32783:
				if(Build.VERSION.SDK_INT < 28 || Build.VERSION.SDK_INT > 29) {
					break;
				}
				// unsupported on API 28 and 29: falls through
			default:
				isSupported = false;
		}

		return isSupported;
	}

	/**
	 * Always returns ic unchanged. A null ic skips the hint lookup entirely.
	 */
	public static InputConnection i(InputConnection ic, EditorInfo editorInfo, View view) {
		if(ic == null) {
			return ic;
		} else {
			// Fills only a missing hint, taking it from the nearest ancestor that is an e1. The
			// walk stops at the first parent that is not a View.
			if(editorInfo.hintText == null) {
				ViewParent parent = view.getParent();

				while(parent instanceof View) {
					if(parent instanceof WithHint) {
						editorInfo.hintText = ((WithHint)parent).getHint();
						break;
					}

					parent = parent.getParent();
				}
			}

			return ic;
		}
	}

	/**
	 * Limits keys from this builder to CBC; k sets the matching PKCS7 padding.
	 */
	public static void j(KeyGenParameterSpec.Builder builder) {
		builder.setBlockModes(new String[]{KeyProperties.BLOCK_MODE_CBC});
	}

	public static void k(KeyGenParameterSpec.Builder builder) {
		builder.setEncryptionPaddings(new String[]{KeyProperties.ENCRYPTION_PADDING_PKCS7});
	}

	public static Field a;
	public static Field g_4;
	public static boolean h;

}
