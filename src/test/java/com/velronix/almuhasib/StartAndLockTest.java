/*
 * Robolectric tests for the start-up chain and the app lock. ActLogo waits 500 ms, then opens
 * ActPermission when write-storage permission is missing, ActPassword when the "_VELRONIX_"
 * preference holds a non-empty password, and ActMain otherwise. The first start with permission
 * imports an old "alMuhasib" database once and records this with "endGetOldData". ActPassword
 * unlocks either with the typed password or with a biometric prompt whose success carries a
 * signature. ActSetting turns the password on, off or changes it through PasswordDialog and
 * PasswordCheckDialog. Each test sets up the permission, preferences, biometric manager and
 * keystore provider before building an activity, and reads navigation through next().
 */
package com.velronix.almuhasib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Method;
import java.security.Security;
import java.security.Signature;
import java.time.Duration;
import java.util.concurrent.Executor;

import app.accounts.BackupHelper;
import app.accounts.PasswordDialog;
import app.accounts.PasswordCheckDialog;
import app.backup.Account;
import app.backup.JournalEntry;
import app.standin.KeyStoreStandIn;
import unnamed.AccountDao;
import unnamed.JournalDao;

/** Issue 5: start, permission gate, old-data import, password and fingerprint lock, settings, About, ActView. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLockTest {
	/**
	 * The only permission the gate asks for. grant() gives it to the application.
	 */
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Security providers are shared by the whole JVM, and addProvider does nothing when a provider
	 * with the same name is already installed. Removing the old one first makes KeyStoreStandIn
	 * the one registered as AndroidKeyStore, where the lock screen looks for its key.
	 */
	@Before
	public void installKeystoreStandIn() {
		Security.removeProvider("AndroidKeyStore");
		Security.addProvider(new KeyStoreStandIn());
	}

	/**
	 * Removed again so later tests, including the one that runs without a key, do not inherit the
	 * provider.
	 */
	@After
	public void removeKeystoreStandIn() {
		Security.removeProvider("AndroidKeyStore");
	}

	// ---- job 1: start ----
	@Test
	public void launcherSetsBackupDirShowsVersionAndOpensPermissionGateAfter500ms() {
		// Checked before any activity is created, so the backup directory is already set when the
		// application starts.
		assertEquals(BackupHelper.getBackupFolder(app).getPath(), BackupHelper.getBackupDir());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<ActLogo> c = Robolectric.buildActivity(ActLogo.class, launch).create().start();
		long started = SystemClock.uptimeMillis();
		// started is taken before resume, and idleFor then advances the clock to exactly started +
		// 499 ms. Nothing has been launched by then, and one more millisecond reaches 500 and
		// opens ActPermission.
		ActLogo logo = c.postCreate(null).resume().visible().get();
		assertEquals("VER: 21.04.26", text(logo.findViewById(R.id.txtVer)));
		idleFor(started + 499 - SystemClock.uptimeMillis());
		assertNull(shadowOf(logo).getNextStartedActivity());
		idleFor(1);
		assertEquals(ActPermission.class, next(logo));
		assertTrue(logo.isFinishing());
	}

	@Test
	public void withPermissionStartGoesToPasswordWhenOneIsStoredElseToMain() {
		grant();
		// A stored "1" counts as a password, so the start goes to ActPassword. An empty string
		// counts as none, so it goes to ActMain.
		prefs().edit().putString("_VELRONIX_", "1").commit();
		assertEquals(ActPassword.class, startFromLogo());
		prefs().edit().putString("_VELRONIX_", "").commit();
		assertEquals(ActMain.class, startFromLogo());
	}

	// ---- job 2: permission gate ----
	@Test
	public void permissionButtonAsks330AndGrantHidesItChangesIconAndOpensLogo() {
		ActivityController<ActPermission> c = Robolectric.buildActivity(ActPermission.class).setup();
		ActPermission act = c.get();
		View button = act.findViewById(R.id.btnP0);
		button.performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
		// The request uses code 330 and asks only for WRITE.
		assertEquals(330, request.requestCode);
		assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);

		// Granted before the result is delivered, so the permission is really held when the screen
		// checks again on resume.
		grant();
		act.onRequestPermissionsResult(330, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		// A granted result hides btnP0 and switches the icon to ic_proxy_on. Moving on to ActLogo
		// waits for the pause and resume.
		assertEquals(View.INVISIBLE, button.getVisibility());
		assertEquals(R.drawable.ic_proxy_on, shadowOf(((ImageView) act.findViewById(R.id.imgP0)).getDrawable()).getCreatedFromResId());
		c.pause().resume();
		assertEquals(ActLogo.class, next(act));
		assertTrue(act.isFinishing());
	}

	@Test
	public void deniedOrCancelledRequestKeepsTheGate() {
		ActivityController<ActPermission> c = Robolectric.buildActivity(ActPermission.class).setup();
		ActPermission act = c.get();
		// A denial and an empty result (a cancelled request) both leave the gate in place.
		// Resuming without the permission neither navigates nor finishes.
		act.onRequestPermissionsResult(330, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
		act.onRequestPermissionsResult(330, new String[0], new int[0]);
		c.pause().resume();
		assertEquals(View.VISIBLE, act.findViewById(R.id.btnP0).getVisibility());
		assertNull(shadowOf(act).getNextStartedActivity());
		assertFalse(act.isFinishing());
	}

	// ---- job 3: old data import ----
	@Test
	public void firstStartWithPermissionCopiesOldDatabaseOnce() {
		// The old schema uses capitalised table and column names, and the journal links to its
		// account through Id_Accounts.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("alMuhasib"), null);
		old.execSQL("CREATE TABLE TableAccounts(Id INTEGER PRIMARY KEY, Name TEXT)");
		old.execSQL("CREATE TABLE TableJournal(Id INTEGER PRIMARY KEY, Amount REAL, Type INTEGER, Details TEXT, Date TEXT, Id_Accounts INTEGER)");
		old.execSQL("INSERT INTO TableAccounts VALUES (?, ?)", new Object[]{3, "Cash"});
		old.execSQL("INSERT INTO TableJournal VALUES (?, ?, ?, ?, ?, ?)", new Object[]{7, 12.5, 1, "rent", "2020-03-23 10:20:30", 3});
		grant();
		assertEquals(ActMain.class, startFromLogo());

		// The imported account keeps its id 3, gets type 0 and idDir -1, and the journal row keeps
		// its id, amount, side and exact date text.
		Account a = new AccountDao(app).getAccount(3);
		assertEquals("Cash", a.name);
		assertEquals(0, a.type);
		assertEquals(-1, a.idDir);
		JournalDao journal = new JournalDao(app);
		Cursor cursor = journal.getReadableDatabase().rawQuery("SELECT * FROM tableJournal", null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		JournalEntry e = journal.cursorToJournal(cursor);
		assertEquals(7, e.id);
		assertEquals(12.5, e.amount, 0);
		assertEquals(1, e.type);
		assertEquals("rent", e.details);
		assertEquals("2020-03-23 10:20:30", e.date.toString());
		assertEquals(3, e.idAccounts);
		assertTrue(prefs().getBoolean("endGetOldData", false));

		// Once the flag is set, later starts copy nothing more: the row added to the old database
		// afterwards is not imported.
		old.execSQL("INSERT INTO TableAccounts VALUES (?, ?)", new Object[]{4, "Bank"});
		old.close();
		startFromLogo();
		assertEquals(1, rows("tableAccounts"));
	}

	@Test
	public void oldDataImportThatFailsKeepsNothingAndRunsAgainOnTheNextStart() {
		// With TableJournal missing, the import fails. The account copied from TableAccounts is
		// not kept, and the flag stays false.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("alMuhasib"), null);
		old.execSQL("CREATE TABLE TableAccounts(Id INTEGER PRIMARY KEY, Name TEXT)");
		old.execSQL("INSERT INTO TableAccounts VALUES (?, ?)", new Object[]{3, "Cash"});
		grant();
		assertEquals(ActMain.class, startFromLogo());
		assertEquals(0, rows("tableAccounts"));
		assertFalse(prefs().getBoolean("endGetOldData", false));

		// Adding the missing table makes the next start finish the import and set the flag.
		old.execSQL("CREATE TABLE TableJournal(Id INTEGER PRIMARY KEY, Amount REAL, Type INTEGER, Details TEXT, Date TEXT, Id_Accounts INTEGER)");
		old.execSQL("INSERT INTO TableJournal VALUES (?, ?, ?, ?, ?, ?)", new Object[]{7, 12.5, 1, "rent", "2020-03-23 10:20:30", 3});
		old.close();
		startFromLogo();
		assertEquals(1, rows("tableAccounts"));
		assertEquals(1, rows("tableJournal"));
		assertTrue(prefs().getBoolean("endGetOldData", false));
	}

	@Test
	public void withoutOldDatabaseNothingIsCopiedAndTheFlagIsStillSet() {
		grant();
		assertEquals(ActMain.class, startFromLogo());
		assertEquals(0, rows("tableAccounts"));
		assertEquals(0, rows("tableJournal"));
		assertTrue(prefs().getBoolean("endGetOldData", false));
		// With no old database present, the flag is still set and no "alMuhasib" file is created.
		assertFalse(app.getDatabasePath("alMuhasib").exists());
	}

	// ---- job 4: password unlock ----
	@Test
	public void passwordButtonOpensMainOnMatchAndClearsWithErrorOnMismatch() {
		// lockScreen stores "1234". A wrong entry empties the field, sets the error and starts
		// nothing.
		ActPassword act = lockScreen(false);
		EditText field = act.findViewById(R.id.txtPassword);
		field.setText("12");
		act.findViewById(R.id.btnLogin).performClick();
		assertEquals("", field.getText().toString());
		assertEquals("خطاء في كلمة السر...", field.getError().toString());
		assertNull(shadowOf(act).getNextStartedActivity());
		field.setText("1234");
		act.findViewById(R.id.btnLogin).performClick();
		assertEquals(ActMain.class, next(act));
		assertTrue(act.isFinishing());
	}

	@Test
	public void enterChecksThePasswordOnKeyUp() {
		ActPassword act = lockScreen(false);
		EditText field = act.findViewById(R.id.txtPassword);
		field.setText("x");
		assertTrue(field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
		assertEquals("", field.getText().toString());
		assertEquals("خطاء في كلمة السر ...", field.getError().toString());
		field.setText("1234");
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertNull(shadowOf(act).getNextStartedActivity());
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(ActMain.class, next(act));
	}

	@Test
	public void keyboardActionChecksThePassword() {
		ActPassword act = lockScreen(false);
		EditText field = act.findViewById(R.id.txtPassword);
		field.setText("1234");
		// The keyboard's Done action also submits.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(ActMain.class, next(act));
	}

	@Test
	public void noStoredPasswordSkipsTheLockScreen() {
		// With no stored password, the lock screen forwards to ActMain at once and finishes.
		ActPassword act = Robolectric.buildActivity(ActPassword.class).setup().get();
		assertEquals(ActMain.class, next(act));
		assertTrue(act.isFinishing());
	}

	// ---- job 5: fingerprint unlock ----
	@Test
	public void fingerprintPromptOpensAtOnceAndOnPanelTapAndSignedSuccessOpensMain() throws Exception {
		ActPassword act = lockScreen(true);
		View panel = act.findViewById(R.id.pnlPassword);
		// With strong biometrics available, the fingerprint panel is shown and the prompt opens
		// without a tap.
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
		// Cancelling the prompt does not unlock. Tapping the panel reopens the prompt.
		ShadowBiometricPrompt.cancelCurrentSession();
		idle();
		assertNull(shadowOf(act).getNextStartedActivity());

		panel.performClick();
		idle();
		assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
		succeedWithTheAppsSignature(act);
		assertEquals(ActMain.class, next(act));
		assertTrue(act.isFinishing());
	}

	@Test
	public void successWithoutSignatureOnlyWarns() {
		ActPassword act = lockScreen(true);
		// authenticateCurrentSessionSuccessfully reports success without a usable signature. The
		// screen only shows a toast and stays locked.
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		idle();
		assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void withoutBiometricsThePanelIsHiddenAndNoPromptOpens() {
		ActPassword act = lockScreen(false);
		// Without biometrics, the panel is GONE and no prompt is opened.
		assertEquals(View.GONE, act.findViewById(R.id.pnlPassword).getVisibility());
		assertNull(ShadowBiometricPrompt.getCurrentPrompt());
	}

	@Test
	public void withoutAKeystoreKeyNoPromptOpens() {
		// With no AndroidKeyStore provider, no key can be found. The panel still shows, but no
		// prompt opens.
		Security.removeProvider("AndroidKeyStore");
		ActPassword act = lockScreen(true);
		assertEquals(View.VISIBLE, act.findViewById(R.id.pnlPassword).getVisibility());
		assertNull(ShadowBiometricPrompt.getCurrentPrompt());
	}

	// ---- job 6: settings ----
	@Test
	public void switchWithoutPasswordStoresTheNewOneAndMainShowsTheLock() {
		// With no password stored, main shows ic_lock.
		ActivityController<ActMain> main = Robolectric.buildActivity(ActMain.class).setup();
		assertEquals(R.drawable.ic_lock, lockIcon(main.get()));
		main.get().findViewById(R.id.btnSetting).performClick();
		assertEquals(ActSetting.class, next(main.get()));

		// Robolectric records started activities without launching them, so ActSetting is built
		// directly.
		ActSetting s = Robolectric.buildActivity(ActSetting.class).setup().get();
		Switch toggle = s.findViewById(R.id.swchPassword);
		assertFalse(toggle.isChecked());
		assertEquals(View.GONE, s.findViewById(R.id.pnlPasswordChange).getVisibility());
		// Turning the switch on opens PasswordDialog. The password is stored only after the dialog
		// confirms, and then the change row becomes visible.
		toggle.performClick();
		setNewPassword(s, "ab");
		assertEquals("ab", prefs().getString("_VELRONIX_", ""));
		assertTrue(toggle.isChecked());
		assertEquals(View.VISIBLE, s.findViewById(R.id.pnlPasswordChange).getVisibility());

		// Main reads the lock state again on resume, so its icon becomes ic_lock_2.
		main.pause().resume();
		assertEquals(R.drawable.ic_lock_2, lockIcon(main.get()));
	}

	@Test
	public void newPasswordDialogRefusesEmptyAndMismatchAndCancelResetsTheSwitch() {
		ActSetting s = Robolectric.buildActivity(ActSetting.class).setup().get();
		// Tapping the pnlPasswordEnable row opens the same dialog as the switch.
		s.findViewById(R.id.pnlPasswordEnable).performClick();
		PasswordDialog d = dialog(s, PasswordDialog.class);
		EditText first = field(d, R.id.txtPassword), second = field(d, R.id.txtPassword2);
		// Submitting both fields empty flags the first field. A mismatch flags the second field,
		// keeps the dialog open and stores nothing.
		d.getDialog().findViewById(R.id.btnOk).performClick();
		assertEquals("لا يقبل قيمة فارغة ...", first.getError().toString());
		first.setText("ab");
		second.setText("ac");
		d.getDialog().findViewById(R.id.btnOk).performClick();
		assertEquals("تأكد من كلمة السر", second.getError().toString());
		assertTrue(d.getDialog().isShowing());
		assertEquals("", prefs().getString("_VELRONIX_", ""));

		// Dismissing without a valid password sets the switch back to off.
		d.dismiss();
		idle();
		assertFalse(((Switch) s.findViewById(R.id.swchPassword)).isChecked());
	}

	@Test
	public void switchWithPasswordAsksForItThenClearsIt() {
		prefs().edit().putString("_VELRONIX_", "ab").commit();
		ActSetting s = Robolectric.buildActivity(ActSetting.class).setup().get();
		Switch toggle = s.findViewById(R.id.swchPassword);
		// The switch starts on because a password is already stored.
		assertTrue(toggle.isChecked());
		toggle.performClick();
		PasswordCheckDialog d = dialog(s, PasswordCheckDialog.class);
		EditText input = field(d, R.id.txtPassword);
		input.setText("zz");
		d.getDialog().findViewById(R.id.btnOk).performClick();
		// A wrong entry keeps the typed text, unlike the lock screen, and leaves the stored
		// password unchanged.
		assertEquals("zz", input.getText().toString());
		assertEquals("خطاء في كلمة السر ...", input.getError().toString());
		assertEquals("ab", prefs().getString("_VELRONIX_", ""));
		input.setText("ab");
		d.getDialog().findViewById(R.id.btnOk).performClick();
		idle();
		// The right password clears the preference, turns the switch off and hides the change row.
		assertEquals("", prefs().getString("_VELRONIX_", ""));
		assertFalse(toggle.isChecked());
		assertEquals(View.GONE, s.findViewById(R.id.pnlPasswordChange).getVisibility());
	}

	@Test
	public void changeRowAsksTheCurrentPasswordThenANewOne() {
		prefs().edit().putString("_VELRONIX_", "ab").commit();
		ActSetting s = Robolectric.buildActivity(ActSetting.class).setup().get();
		s.findViewById(R.id.pnlPasswordChange).performClick();
		PasswordCheckDialog d = dialog(s, PasswordCheckDialog.class);
		field(d, R.id.txtPassword).setText("ab");
		// The check dialog also accepts the Enter key-up, and then the new-password dialog
		// follows.
		field(d, R.id.txtPassword).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		setNewPassword(s, "cd");
		assertEquals("cd", prefs().getString("_VELRONIX_", ""));
		// The switch now asks for the new password, not the old one.
		s.findViewById(R.id.swchPassword).performClick();
		PasswordCheckDialog off = dialog(s, PasswordCheckDialog.class);
		field(off, R.id.txtPassword).setText("cd");
		off.getDialog().findViewById(R.id.btnOk).performClick();
		idle();
		assertEquals("", prefs().getString("_VELRONIX_", ""));
	}

	// ---- job 7: About ----
	@Test
	public void aboutShowsVersionAndOpensWhatsAppOnlyWhereItResolves() {
		ActAbout about = Robolectric.buildActivity(ActAbout.class).setup().get();
		// About shows the same version line as the start screen.
		assertEquals("VER: 21.04.26", text(about.findViewById(R.id.txtVer)));
		View body = about.findViewById(R.id.pnlLogo);
		// With no activity that can open an https view, tapping the body starts nothing.
		body.performClick();
		assertNull(shadowOf(about).getNextStartedActivity());

		ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Send");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		// Registers an activity that accepts VIEW with the DEFAULT category and the https scheme,
		// so the intent now resolves.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
		body.performClick();
		Intent sent = shadowOf(about).getNextStartedActivity();
		// The intent targets the com.whatsapp package. Its "text" query parameter carries the app
		// line and the version line, separated by a newline.
		assertEquals("com.whatsapp", sent.getPackage());
		Uri url = sent.getData();
		assertTrue(url.toString().startsWith("https://api.whatsapp.com/send?phone=+15550100100&text="));
		assertEquals("بواسطة تطبيق المحاسب\nVER: 21.04.26", url.getQueryParameter("text"));
	}

	// ---- job 8: ActView ----
	@Test
	public void actViewShowsItsLayout() {
		ActView view = Robolectric.buildActivity(ActView.class).setup().visible().get();
		// The content root is a ConstraintLayout whose first child shows app_name.
		View root = ((android.view.ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(androidx.constraintlayout.widget.ConstraintLayout.class, root.getClass());
		assertEquals(app.getString(R.string.app_name), text(((android.view.ViewGroup) root).getChildAt(0)));
	}

	// ---- helpers ----
	private SharedPreferences prefs() {
		// The same default preferences the app reads for "_VELRONIX_" and "endGetOldData".
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	private void grant() {
		shadowOf(app).grantPermissions(WRITE);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static Class<?> next(Activity a) {
		// Idles first so that navigation posted to the main looper has run. Returns null when no
		// intent was started or the intent has no component.
		idle();
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent() == null ? null : classOf(i);
	}

	private static Class<?> classOf(Intent i) {
		try {
			// The component class is loaded by name so it can be compared with activity classes. A
			// missing class fails the test instead of returning null.
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private Class<?> startFromLogo() {
		ActLogo logo = Robolectric.buildActivity(ActLogo.class).setup().get();
		// 500 ms is exactly the logo delay measured in the first test.
		idleFor(500);
		return next(logo);
	}

	private long rows(String table) {
		// Both tableAccounts and tableJournal are counted through AccountDao's database, so both
		// tables live in the one database it opens.
		return DatabaseUtils.queryNumEntries(new AccountDao(app).getReadableDatabase(), table);
	}

	private ActPassword lockScreen(boolean biometrics) {
		ShadowBiometricManager sensor = Shadow.extract(app.getSystemService(BiometricManager.class));
		// Makes the biometric manager report either strong biometrics or none before the lock
		// screen is built, since the screen checks it while starting.
		sensor.setCanAuthenticate(biometrics);
		sensor.setAuthenticatorType(biometrics ? BiometricManager.Authenticators.BIOMETRIC_STRONG : 0);
		prefs().edit().putString("_VELRONIX_", "1234").commit();
		ActPassword act = Robolectric.buildActivity(ActPassword.class).setup().get();
		// Lets the automatic prompt open before the test inspects it.
		idle();
		return act;
	}

	/** What the device gives back after a matched finger: the prompt's own signature object, now usable. */
	private static void succeedWithTheAppsSignature(AppCompatActivity act) throws Exception {
		// Gets the activity-scoped BiometricViewModel that the androidx prompt uses, and reads its
		// private crypto object by reflection to obtain the Signature the app passed in.
		BiometricViewModel model = new ViewModelProvider(act).get(BiometricViewModel.class);
		Method crypto = BiometricViewModel.class.getDeclaredMethod("getCryptoObject");
		crypto.setAccessible(true);
		Signature signature = ((BiometricPrompt.CryptoObject) crypto.invoke(model)).getSignature();
		// Takes the callback and executor of the session that ShadowBiometricPrompt is holding.
		Object session = ReflectionHelpers.getStaticField(ShadowBiometricPrompt.class, "currentAuthenticateSession");
		android.hardware.biometrics.BiometricPrompt.AuthenticationCallback callback = ReflectionHelpers.getField(session, "callback");
		Executor executor = ReflectionHelpers.getField(session, "executor");
		// Builds the platform result around the app's own signature, of biometric type, so the app
		// receives the object it signs with.
		android.hardware.biometrics.BiometricPrompt.AuthenticationResult result = ReflectionHelpers.callConstructor(
				android.hardware.biometrics.BiometricPrompt.AuthenticationResult.class,
				ClassParameter.from(android.hardware.biometrics.BiometricPrompt.CryptoObject.class,
						new android.hardware.biometrics.BiometricPrompt.CryptoObject(signature)),
				ClassParameter.from(int.class, android.hardware.biometrics.BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
		// Delivered on the session's executor, as a real result would be, then idled so that
		// navigation runs.
		executor.execute(() -> callback.onAuthenticationSucceeded(result));
		idle();
	}

	private static int lockIcon(ActMain main) {
		// Gives the resource id the settings button's drawable was created from.
		return shadowOf(((ImageView) main.findViewById(R.id.btnSetting)).getDrawable()).getCreatedFromResId();
	}

	private static <T extends DialogFragment> T dialog(AppCompatActivity a, Class<T> type) {
		// Idles so pending fragment transactions are committed. If several instances are added,
		// the last one is kept. The test fails unless one exists and its dialog is showing.
		idle();
		T found = null;
		for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.isAdded()) found = type.cast(f);
		assertTrue(found != null && found.getDialog().isShowing());
		return found;
	}

	private static EditText field(DialogFragment d, int id) {
		return d.getDialog().findViewById(id);
	}

	/**
	 * Types the same text into both fields so the match check passes, confirms with OK, and idles
	 * so the settings screen updates.
	 */
	private static void setNewPassword(AppCompatActivity a, String password) {
		PasswordDialog d = dialog(a, PasswordDialog.class);
		field(d, R.id.txtPassword).setText(password);
		field(d, R.id.txtPassword2).setText(password);
		d.getDialog().findViewById(R.id.btnOk).performClick();
		idle();
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}
}
