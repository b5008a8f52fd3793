/*
 * Groups Google sign-in helpers with one lazily built Drive client wrapped in DriveRepository.
 * getService builds the client on its first call from the last signed-in account and the
 * drive.file scope, then keeps it in the static driveService. Later calls reuse that client with
 * whichever account was signed in when it was built. isSignedIn, signIn, signOut and getAccount
 * wrap GoogleSignIn calls. getFolderId starts a background listing whose result goes to
 * DriveFolderCallback.
 */
package app.accounts;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import app.biometric.BackgroundTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.Collections;

public final class DriveServiceProvider {

	/**
	 * The static cache shared by every caller. signOut leaves it set.
	 */
	public static DriveRepository driveService;

	public static final DriveServiceProvider INSTANCE = new DriveServiceProvider();

	public static final String TAG = "#appmaker.example " + DriveServiceProvider.class.getSimpleName();

	public final DriveRepository getService(Context context) {

		if (driveService == null) {

			// A signed-in account is required before the first call (see isSignedIn), because gsa
			// is used without a null check.
			GoogleSignInAccount gsa = GoogleSignIn.getLastSignedInAccount(context);

			// This is the same drive.file scope that signIn requests, so the signed-in account has
			// already granted it.
			GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context,
					Collections.singleton("https://www.googleapis.com/auth/drive.file"));

			credential.setSelectedAccount(gsa.getAccount());

			Drive service = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
							.setApplicationName("alMuhasib")
							// Google's servers unless the "drive.rootUrl" system property names another
							.setRootUrl(System.getProperty("drive.rootUrl", Drive.DEFAULT_ROOT_URL))
							.build();

			driveService = new DriveRepository(service);

		}

		return driveService;

	}

	public static boolean isSignedIn(Context context) {

		GoogleSignInAccount gsa = GoogleSignIn.getLastSignedInAccount(context);

		// GoogleSignIn returns null when no account is signed in.
		return gsa != null;

	}

	/** Starts the Google sign-in screen; its result comes back to onActivityResult as 863. */
	public static void signIn(Activity activity) {
		GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail().requestScopes(new Scope(DriveScopes.DRIVE_FILE)).build();
		activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), 863);
	}

	public static Task<Void> signOut(Context context) {
		// The returned task lets callers wait for the sign-out to finish.
		return GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
	}

	public static GoogleSignInAccount getAccount(Context context) {
		return GoogleSignIn.getLastSignedInAccount(context);
	}

	/**
	 * Lists the Drive files in the background; DriveFolderCallback then calls onId once the app
	 * folder is found or created, or onNoConnection when there is no listing.
	 */
	public static void getFolderId(Context context, Function1<? super String, Unit> onId, Function0<Unit> onNoConnection) {
		new BackgroundTask<>(new DriveListAction(context), new DriveFolderCallback(onNoConnection, onId, context));
	}

}
