/*
 * Robolectric tests for local and Drive backup and restore. Each test gets a fresh Drive server
 * over a temporary folder, seeds the database through the DAOs, drives ActMain, ActRecoveryLocal
 * or ActRecovery, and checks toasts, panels and the resulting tables. Drive work runs off the main
 * thread, so waitFor polls while idling the main looper until a toast or panel shows the outcome.
 * Backups come from the app's own exportBackup and ExportTask. The server's .properties metadata
 * files show what reached Drive.
 */
package com.velronix.almuhasib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.SignInStandInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import app.accounts.BackupHelper;
import app.accounts.DriveDialog;
import app.accounts.DriveRepository;
import app.accounts.DriveServiceProvider;
import app.accounts.ExportTask;
import app.accounts.FileCreateTask;
import app.accounts.NameHolder;
import app.backup.Account;
import app.backup.JournalEntry;
import app.biometric.DateValue;
import app.standin.DriveStandInServer;
import unnamed.AccountDao;
import unnamed.JournalDao;

/** Issue 6: local and Google Drive backups and restores, Drive calls going to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

	/**
	 * Holds the server's drive folder and the files built or copied by the helpers, and is removed
	 * after each test.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private final Context ctx = RuntimeEnvironment.getApplication();
	private DriveStandInServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 is passed as given; the server keeps uploaded content and metadata in the drive
		// subfolder.
		server = new DriveStandInServer(0, tmp.newFolder("drive"));
		System.setProperty("drive.rootUrl", server.rootUrl());
		// Clearing the provider's service before and after each test keeps one test from starting
		// with the service another left behind.
		DriveServiceProvider.driveService = null;
	}

	@After
	public void stopServer() {
		server.stop();
		// Cleared after stopping the server so the property does not outlive the test.
		System.clearProperty("drive.rootUrl");
		DriveServiceProvider.driveService = null;
	}

	// ---- job 1: local backup ----
	@Test
	public void localBackupWritesATimestampedDatabaseWithBothTables() {
		int a = acc("Cash");
		entry(a, 250, 1, "sale");
		ActMain main = main();
		// With no Drive sign-in, the backup button opens DriveDialog in local mode, showing the
		// backup folder path and no sign-out.
		main.findViewById(R.id.btnBackup).performClick();
		DriveDialog dlg = dialog(main);
		assertEquals("نسخ احتياطي للبيانات على الهاتف", dlg.binding.txtTitel.getText().toString());
		assertEquals(BackupHelper.getBackupFolder(ctx).getPath(), dlg.binding.txtAccount.getText().toString());
		assertEquals(View.GONE, dlg.binding.btnSignOut.getVisibility());

		// Export closes the dialog and writes exactly one file into the backup folder.
		dlg.binding.btnExport.performClick();
		idle();
		assertEquals("تم حفظ قاعدة البيانات بنجاح", ShadowToast.getTextOfLatestToast());
		assertTrue(dialogs(main).isEmpty());
		File[] files = BackupHelper.getBackupFolder(ctx).listFiles();
		assertEquals(1, files.length);
		// The name must look like "2024-03-05 09.15 PM" followed by the backup suffix.
		assertTrue(files[0].getName(), files[0].getName().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d\\.\\d\\d (AM|PM)\\.alMuhasib-Backup"));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(files[0].getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// The copy carries database version 20120901, and both tables hold the seeded account and
		// entry.
		assertEquals(20120901, db.getVersion());
		assertEquals("Cash", single(db, "SELECT name FROM tableAccounts WHERE id=" + a));
		assertEquals("sale|250.0|1|" + a, single(db, "SELECT details||'|'||amount||'|'||type||'|'||idAccounts FROM tableJournal"));
		db.close();
	}

	@Test
	public void localBackupOfAnEmptyDatabaseSaysSo() {
		ActMain main = main();
		main.findViewById(R.id.btnBackup).performClick();
		// With no rows, export shows the empty-database toast.
		dialog(main).binding.btnExport.performClick();
		idle();
		assertEquals("قاعدة البيانات فارغه", ShadowToast.getTextOfLatestToast());
	}

	// ---- job 2: local restore ----
	@Test
	public void localRestoreListsBackupsAndReplacesAccountsAndEntries() throws Exception {
		int then = acc("Then");
		entry(then, 40, 0, "old");
		// The backup holds "Then" and its entry; an empty notes.db is then put beside it in the
		// same folder.
		File backup = export();
		Files.write(new File(BackupHelper.getBackupFolder(ctx), "notes.db").toPath(), new byte[0]);
		clearDb();
		// The live data is swapped for "Now", so a successful restore must bring back Then's rows
		// with their old ids.
		entry(acc("Now"), 9, 1, "new");

		ActMain main = main();
		main.findViewById(R.id.btnBackup).performClick();
		dialog(main).binding.btnImport.performClick();
		// Import in local mode starts ActRecoveryLocal.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ActRecoveryLocal.class.getName(), next.getComponent().getClassName());

		ActRecoveryLocal local = Robolectric.buildActivity(ActRecoveryLocal.class, next).setup().get();
		assertEquals(BackupHelper.getBackupFolder(ctx).getPath(), ((TextView) local.findViewById(R.id.txtPath)).getText().toString());
		RecyclerView list = list(local);
		// Only the real backup is listed; notes.db does not appear.
		assertEquals(1, list.getAdapter().getItemCount());
		assertEquals(backup.getName(), ((TextView) list.getChildAt(0).findViewById(R.id.txt01)).getText().toString());
		assertEquals(View.GONE, local.findViewById(R.id.pnlEmpty).getVisibility());

		// Tapping the row restores it at once, toasts, and finishes the activity.
		list.getChildAt(0).performClick();
		assertEquals("تم استعادة قاعدة البيانات بنجاح", ShadowToast.getTextOfLatestToast());
		assertTrue(local.isFinishing());
		assertEquals(List.of(then + "|Then"), rows("SELECT id||'|'||name FROM tableAccounts"));
		assertEquals(List.of("old|40.0|0|" + then), rows("SELECT details||'|'||amount||'|'||type||'|'||idAccounts FROM tableJournal"));
	}

	@Test
	public void localRestoreThatFailsPartWayKeepsTheLocalDataAndSaysSo() {
		acc("Then");
		File backup = export();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Nulling every name makes the copy fail partway through the restore.
		db.execSQL("UPDATE tableAccounts SET name = NULL");
		db.close();
		clearDb();
		int now = acc("Now");
		entry(now, 9, 1, "kept");

		ActRecoveryLocal local = Robolectric.buildActivity(ActRecoveryLocal.class).setup().get();
		list(local).getChildAt(0).performClick();
		// The error toast appears and the activity stays open; both local tables keep their rows.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("هناك خطاء ما"));
		assertFalse(local.isFinishing());
		assertEquals(List.of(now + "|Now"), rows("SELECT id||'|'||name FROM tableAccounts"));
		assertEquals(List.of("kept"), rows("SELECT details FROM tableJournal"));
	}

	@Test
	public void localRestoreShowsTheEmptyPanelWithoutBackups() {
		ActRecoveryLocal local = Robolectric.buildActivity(ActRecoveryLocal.class).setup().get();
		// With no backups the list is empty and pnlEmpty is shown.
		assertEquals(0, list(local).getAdapter().getItemCount());
		assertEquals(View.VISIBLE, local.findViewById(R.id.pnlEmpty).getVisibility());
	}

	// ---- job 3: Drive sign-in and sign-out ----
	@Test
	public void driveButtonSignsInThenOpensTheAccountDialogWhoseSignOutGreysTheIcon() {
		ActMain main = main();
		assertEquals(R.drawable.google_drive_gray, googleIcon(main));
		// Signed out, the button starts sign-in and shows the progress bar.
		main.findViewById(R.id.btnGoogle).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar).getVisibility());
		ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
		// Sign-in is started for a result with request code 863, and the sign-in activity class is
		// the one launched.
		assertEquals(863, signIn.requestCode);
		assertEquals(SignInStandInActivity.class.getName(), signIn.intent.getComponent().getClassName());

		// Building the sign-in activity from that intent signs in before the result reaches
		// ActMain.
		Robolectric.buildActivity(SignInStandInActivity.class, signIn.intent).setup();
		shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		idle();
		// A successful result switches the icon to the coloured drawable, toasts, and hides the
		// progress bar.
		assertEquals(R.drawable.google_drive, googleIcon(main));
		assertEquals("تم عملية التسجيل بنجاح", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.btnGoogle).getVisibility());

		// Once signed in, the button opens DriveDialog with the account's email and a visible
		// sign-out.
		main.findViewById(R.id.btnGoogle).performClick();
		DriveDialog dlg = dialog(main);
		assertEquals(SignInStandInActivity.EMAIL, dlg.binding.txtAccount.getText().toString());
		assertEquals(View.VISIBLE, dlg.binding.btnSignOut.getVisibility());
		// Sign-out greys the icon, toasts, and leaves isSignedIn false.
		dlg.binding.btnSignOut.performClick();
		idle();
		assertEquals(R.drawable.google_drive_gray, googleIcon(main));
		assertEquals("تم تسجيل الخروج بنجاح", ShadowToast.getTextOfLatestToast());
		assertFalse(DriveServiceProvider.isSignedIn(ctx));
	}

	@Test
	public void cancelledSignInSaysSoAndKeepsTheGreyIcon() {
		ActMain main = main();
		main.findViewById(R.id.btnGoogle).performClick();
		// A cancelled result toasts, keeps the grey icon, and hides the progress bar.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals("تم الغاء التسجيل", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.google_drive_gray, googleIcon(main));
		assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
	}

	// ---- job 4: Drive backup ----
	@Test
	public void driveBackupCreatesTheAppFolderOnceAndUploadsEachExport() throws Exception {
		signIn();
		int a = acc("Bank");
		entry(a, 70, 1, "fee");
		ActMain main = main();
		// Two exports in a row; the progress bar shows while each runs.
		for (int i = 1; i <= 2; i++) {
			main.findViewById(R.id.btnGoogle).performClick();
			dialog(main).binding.btnExport.performClick();
			assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar).getVisibility());
			waitForToast("تم حفظ قاعدة البيانات في السيرفر بنجاح");
			// Clearing the toast makes the second wait need a fresh success toast instead of
			// matching the first.
			ShadowToast.reset();
			assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
		}
		List<Properties> onDrive = driveFiles();
		// Three entries are expected: the app folder, created only once, then the two uploads,
		// each with that folder as parent and the SQLite mime type.
		assertEquals(3, onDrive.size());
		assertEquals("alMuhasib APP", onDrive.get(0).getProperty("name"));
		assertEquals("application/vnd.google-apps.folder", onDrive.get(0).getProperty("mimeType"));
		for (Properties upload : onDrive.subList(1, 3)) {
			assertEquals(onDrive.get(0).getProperty("id"), upload.getProperty("parents"));
			assertTrue(upload.getProperty("name").endsWith(".alMuhasib-Backup"));
			assertEquals("application/x-sqlite3", upload.getProperty("mimeType"));
			File content = new File(server.folder, upload.getProperty("id"));
			SQLiteDatabase db = SQLiteDatabase.openDatabase(content.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			assertEquals("Bank", single(db, "SELECT name FROM tableAccounts"));
			assertEquals("fee", single(db, "SELECT details FROM tableJournal"));
			db.close();
		}
	}

	@Test
	public void driveFolderMadeInAParentIsStoredUnderIt() throws Exception {
		signIn();
		DriveRepository drive = DriveServiceProvider.INSTANCE.getService(ctx);
		// The returned NameHolder's name is the value the server records as the child's parent.
		NameHolder parent = (NameHolder) new FileCreateTask(drive, null, "alMuhasib APP").call();
		new FileCreateTask(drive, parent.name, "inner").call();
		Properties inner = driveFiles().get(1);
		assertEquals("inner", inner.getProperty("name"));
		assertEquals(parent.name, inner.getProperty("parents"));
	}

	@Test
	public void driveBackupOfAnEmptyDatabaseSaysSo() {
		signIn();
		ActMain main = main();
		main.findViewById(R.id.btnGoogle).performClick();
		dialog(main).binding.btnExport.performClick();
		waitForToast("قاعدة البيانات فارغه");
		assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
		// An empty database uploads nothing, yet the app folder is still created, so exactly one
		// file is on Drive.
		assertEquals(1, driveFiles().size());
	}

	@Test
	public void driveBackupWithoutConnectionSaysThereIsNoInternet() {
		signIn();
		acc("Bank");
		// With the server stopped, the Drive calls fail, so the no-internet toast shows and the
		// progress bar is hidden.
		server.stop();
		ActMain main = main();
		main.findViewById(R.id.btnGoogle).performClick();
		dialog(main).binding.btnExport.performClick();
		waitForToast("لا يتوفر انترنت");
		assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
	}

	// ---- job 5: Drive restore ----
	@Test
	public void driveRestoreListsFilesButTheAppFolderAndRestoresTheTappedOne() throws Exception {
		signIn();
		DriveRepository drive = DriveServiceProvider.INSTANCE.getService(ctx);
		// The app folder exists first, so the listing can be checked to leave it out.
		new FileCreateTask(drive, null, "alMuhasib APP").call();
		acc("First");
		// Backup a holds First; backup b holds Second with one entry; the live data is then
		// reduced to "Local".
		upload(drive, export(), "a.alMuhasib-Backup");
		clearDb();
		int second = acc("Second");
		entry(second, 15.5, 1, "tapped");
		upload(drive, export(), "b.alMuhasib-Backup");
		clearDb();
		acc("Local");

		ActMain main = main();
		main.findViewById(R.id.btnGoogle).performClick();
		dialog(main).binding.btnImport.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ActRecovery.class.getName(), next.getComponent().getClassName());
		ActRecovery rec = recovery(next);
		RecyclerView list = list(rec);
		// Only the two backups are listed, without the folder; neither the empty nor the error
		// panel shows.
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals(View.GONE, rec.findViewById(R.id.pnlEmpty).getVisibility());
		assertEquals(View.GONE, rec.findViewById(R.id.pnlError).getVisibility());
		View row = list.getChildAt(1);
		assertEquals("b.alMuhasib-Backup", ((TextView) row.findViewById(R.id.txt01)).getText().toString());

		// Tapping b shows the progress panel while it downloads and restores, then toasts and
		// finishes.
		row.performClick();
		assertEquals(View.VISIBLE, rec.findViewById(R.id.pnlProgressBar).getVisibility());
		waitForToast("تم استعادة قاعدة البيانات بنجاح");
		assertTrue(rec.isFinishing());
		// Local is gone and Second comes back with its id and its entry.
		assertEquals(List.of(second + "|Second"), rows("SELECT id||'|'||name FROM tableAccounts"));
		assertEquals(List.of("tapped|15.5|1|" + second), rows("SELECT details||'|'||amount||'|'||type||'|'||idAccounts FROM tableJournal"));
	}

	@Test
	public void driveRestoreOfThePreviousLayoutReadsItsCapitalisedTables() throws Exception {
		signIn();
		// A file in the previous layout with version 20032302 is accepted.
		File old = oldLayout(20032302);
		upload(DriveServiceProvider.INSTANCE.getService(ctx), old, old.getName());
		acc("Local");
		ActRecovery rec = recovery(null);
		list(rec).getChildAt(0).performClick();
		waitForToast("تم استعادة قاعدة البيانات بنجاح");
		assertTrue(rec.isFinishing());
		// The old account keeps id 7 and gets type 0 and idDir -1. The entry keeps its values,
		// including the date text as stored.
		assertEquals(List.of("7|Old|0|-1"), rows("SELECT id||'|'||name||'|'||type||'|'||idDir FROM tableAccounts"));
		assertEquals(List.of("3|12.5|1|old entry|2020-03-23 10:00:00|7"),
				rows("SELECT id||'|'||amount||'|'||type||'|'||details||'|'||date||'|'||idAccounts FROM tableJournal"));
	}

	@Test
	public void driveRestoreThatFailsPartWayKeepsTheTableItWasCopyingAndSaysSo() throws Exception {
		signIn();
		acc("Backed up");
		File backup = export();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Without tableJournal the restore fails at that table; the activity still finishes, and
		// the local entry "kept" stays.
		db.execSQL("DROP TABLE tableJournal");
		db.close();
		upload(DriveServiceProvider.INSTANCE.getService(ctx), backup, "c.alMuhasib-Backup");
		clearDb();
		entry(acc("Local"), 9, 1, "kept");
		ActRecovery rec = recovery(null);
		list(rec).getChildAt(0).performClick();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("هناك خطاء ما"));
		assertTrue(rec.isFinishing());
		assertEquals(List.of("kept"), rows("SELECT details FROM tableJournal"));
	}

	@Test
	public void driveRestoreOfAnyOtherVersionSaysTheFileIsDamaged() throws Exception {
		signIn();
		// Version 5 matches neither layout, so the damaged-file toast shows and the local account
		// is untouched.
		File other = oldLayout(5);
		upload(DriveServiceProvider.INSTANCE.getService(ctx), other, other.getName());
		int local = acc("Local");
		ActRecovery rec = recovery(null);
		list(rec).getChildAt(0).performClick();
		waitForToast("ملف قاعدة البيانات تالف");
		assertTrue(rec.isFinishing());
		assertEquals(List.of(local + "|Local"), rows("SELECT id||'|'||name FROM tableAccounts"));
	}

	@Test
	public void driveRestoreWithoutConnectionShowsTheErrorPanel() {
		signIn();
		// A failed listing shows the no-internet toast and pnlError, not pnlEmpty.
		server.stop();
		ActRecovery rec = recovery(null);
		assertEquals("لا يتوفر انترنت", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, rec.findViewById(R.id.pnlError).getVisibility());
		assertEquals(View.GONE, rec.findViewById(R.id.pnlEmpty).getVisibility());
	}

	@Test
	public void driveRestoreWithNoFilesShowsTheEmptyPanel() {
		signIn();
		// Signed in with nothing on Drive, the listing is empty and pnlEmpty shows.
		ActRecovery rec = recovery(null);
		assertEquals(View.VISIBLE, rec.findViewById(R.id.pnlEmpty).getVisibility());
		assertEquals(View.GONE, rec.findViewById(R.id.pnlError).getVisibility());
		assertEquals(0, list(rec).getAdapter().getItemCount());
	}

	// ---- helpers ----

	private ActMain main() {
		ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
		idle();
		return main;
	}

	/** Opens ActRecovery and waits until its Drive listing has come back. */
	private ActRecovery recovery(Intent intent) {
		ActRecovery rec = Robolectric.buildActivity(ActRecovery.class, intent).setup().get();
		// The progress panel hides once the Drive listing has returned, successfully or not.
		waitFor(() -> rec.findViewById(R.id.pnlProgressBar).getVisibility() == View.GONE);
		return rec;
	}

	private void signIn() {
		// Building the sign-in activity completes a sign-in, which the assertion then checks.
		Robolectric.buildActivity(SignInStandInActivity.class).setup();
		assertTrue(DriveServiceProvider.isSignedIn(ctx));
	}

	private static List<DriveDialog> dialogs(ActMain main) {
		// Idling first lets pending fragment transactions commit, so a dialog just opened or
		// closed is counted correctly.
		idle();
		List<DriveDialog> out = new ArrayList<>();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof DriveDialog) out.add((DriveDialog) f);
		}
		return out;
	}

	private static DriveDialog dialog(ActMain main) {
		List<DriveDialog> d = dialogs(main);
		assertEquals(1, d.size());
		return d.get(0);
	}

	private static int googleIcon(ActMain main) {
		// Reads the drawable resource id the button's image was created from, which tells the grey
		// icon from the coloured one.
		return shadowOf(((ImageView) main.findViewById(R.id.btnGoogle)).getDrawable()).getCreatedFromResId();
	}

	private int acc(String name) {
		Account item = new Account(-1, name, 0, -1, 0, new DateValue(), new DateValue());
		new AccountDao(ctx).insert(item);
		return item.id;
	}

	private void entry(int account, double amount, int type, String details) {
		new JournalDao(ctx).insert(new JournalEntry(-1, amount, type, details, new DateValue(), account, 0, new DateValue(), new DateValue()));
	}

	private void clearDb() {
		// Deletes every row but keeps both tables, so later inserts and restores work on the same
		// schema.
		new AccountDao(ctx).getWritableDatabase().delete("tableAccounts", null, null);
		new JournalDao(ctx).getWritableDatabase().delete("tableJournal", null, null);
	}

	/** A backup made by the app's own export, as the backup button makes it. */
	private File export() {
		File[] out = new File[1];
		// exportBackup must call the listener before returning, or out[0] stays null. onEmpty also
		// leaves it null, so the assertion below fails for an empty database.
		BackupHelper.exportBackup(ctx, new BackupHelper.BackupListener() {
			@Override public void onSuccess(File file) { out[0] = file; }
			@Override public void onEmpty() { }
			@Override public void onFailure(Exception e) { throw new AssertionError(e); }
		});
		assertNotNull(out[0]);
		return out[0];
	}

	/** A database in the previous version's layout (TableAccounts, TableJournal). */
	private File oldLayout(int version) throws Exception {
		File f = new File(tmp.getRoot(), "v" + version + ".alMuhasib-Backup");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
		db.execSQL("CREATE TABLE TableAccounts(Id INTEGER PRIMARY KEY, Name TEXT)");
		db.execSQL("CREATE TABLE TableJournal(Id INTEGER PRIMARY KEY, Amount REAL, Type INTEGER, Details TEXT, Date TEXT, Id_Accounts INTEGER)");
		db.execSQL("INSERT INTO TableAccounts VALUES(?, ?)", new Object[] {7, "Old"});
		db.execSQL("INSERT INTO TableJournal VALUES(?, ?, ?, ?, ?, ?)", new Object[] {3, 12.5, 1, "old entry", "2020-03-23 10:00:00", 7});
		// The version written here decides how the restore treats the file.
		db.setVersion(version);
		db.close();
		return f;
	}

	/** Puts a file on the stand-in Drive through the app's own upload task. */
	private void upload(DriveRepository drive, File file, String name) throws Exception {
		// The copy gives the upload the wanted name; Files.copy refuses an existing target, so
		// each name can be used once per test.
		File named = new File(tmp.getRoot(), name);
		Files.copy(file.toPath(), named.toPath());
		// A null parent uploads at the top level, outside any folder.
		new ExportTask(drive, null, "application/x-sqlite3", named).call();
	}

	private List<Properties> driveFiles() {
		List<Properties> out = new ArrayList<>();
		File[] metas = server.folder.listFiles((d, n) -> n.endsWith(".properties"));
		// Sorting by metadata file name fixes the order the backup assertions rely on, with the
		// folder first.
		java.util.Arrays.sort(metas);
		for (File m : metas) {
			Properties p = new Properties();
			try (FileInputStream in = new FileInputStream(m)) {
				p.load(in);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			out.add(p);
		}
		return out;
	}

	private List<String> rows(String sql) {
		Cursor c = new AccountDao(ctx).getReadableDatabase().rawQuery(sql, null);
		List<String> out = new ArrayList<>();
		while (c.moveToNext()) out.add(c.getString(0));
		c.close();
		return out;
	}

	private static String single(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		// Requires exactly one row, so a duplicate or missing row fails here.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		String s = c.getString(0);
		c.close();
		return s;
	}

	private static RecyclerView list(Activity a) {
		RecyclerView l = a.findViewById(R.id.lst);
		// measure(0, 0) passes UNSPECIFIED for both sizes, then the fixed 1000×2000 layout places
		// the rows these short lists need.
		l.measure(0, 0);
		l.layout(0, 0, 1000, 2000);
		idle();
		return l;
	}

	private static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Lets the background threads (Drive calls) run while the main looper is kept going. */
	private static void waitFor(BooleanSupplier done) {
		// Gives the background Drive work up to 20 seconds before failing with "timed out".
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each pass idles the main looper, so results posted back by background threads get
			// delivered.
			idle();
			try {
				// The 20 ms sleep gives the background threads time to run between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
