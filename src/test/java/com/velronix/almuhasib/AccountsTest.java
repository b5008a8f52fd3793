/*
 * Robolectric tests that build ActMain or ActMoveTo over the app database. Each test seeds rows
 * through AccountDao and JournalDao, drives the UI, then checks rows, toasts and stored data.
 * Every click or typing step idles the main looper, so posted work finishes before the assertions
 * run. Rows are found by laying the RecyclerView out at a fixed tall size and reading each
 * holder's txt01 name. Dialogs are found among the activity's fragments.
 */
package com.velronix.almuhasib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.accounts.AccountsAdapter;
import app.accounts.DeleteConfirmDialog;
import app.accounts.EditNameDialog;
import app.accounts.InsertAccountDialog;
import app.accounts.InsertJournalDialog;
import app.backup.Account;
import app.backup.JournalEntry;
import app.biometric.DateValue;
import unnamed.AccountDao;
import unnamed.JournalDao;

/** Issue 3: accounts and folders on the main screen, driven through ActMain and ActMoveTo. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void grant() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	// ---- job 1: list ----
	@Test
	public void listShowsFoldersFirstWithBalancesAndCounts() {
		// The top level gets A, B, C and folder F, while "in F" and G live inside F, so the root
		// list has 4 rows.
		int a = acc("A", 0, -1);
		// Type 1 adds to the balance and type 0 subtracts. A is 500 − 200 = 300, shown in green; B
		// is −50 in red; C, with no entries, is "0" in blue.
		entry(a, 500, 1);
		entry(a, 200, 0);
		int b = acc("B", 0, -1);
		entry(b, 50, 0);
		acc("C", 0, -1);
		int f = acc("F", 1, -1);
		acc("in F", 0, f);
		acc("G", 1, f);

		ActMain main = main();
		assertEquals("الرئيسية", text(main, R.id.txtPath));
		assertEquals(View.GONE, main.findViewById(R.id.pnlSum).getVisibility());
		assertEquals(4, list(main).getAdapter().getItemCount());
		// Folders sort first, so row 0 is F; its counts are one account ("in F") and one folder
		// (G).
		View folder = row(main, 0);
		assertEquals("F", text(folder, R.id.txt01));
		assertEquals("الحسابات : 1", text(folder, R.id.txt03));
		assertEquals("المجلدات : 1", text(folder, R.id.txt04));
		View rowA = rowNamed(main, "A");
		// An account row's txt02 is today's date in yyyy/MM/dd, since the account was made with a
		// new DateValue.
		assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date()), text(rowA, R.id.txt02));
		assertBalance(rowA.findViewById(R.id.txt03), "له = 300", R.color.green);
		assertEquals("القيود : 2", text(rowA, R.id.txt04));
		assertBalance(rowNamed(main, "B").findViewById(R.id.txt03), "عليه = -50", R.color.red);
		assertBalance(rowNamed(main, "C").findViewById(R.id.txt03), "0", R.color.blue);
	}

	@Test
	public void decimalEntriesThatCancelOutShowAsBalanced() {
		int a = acc("A", 0, -1);
		// In double arithmetic 0.1 + 0.2 − 0.3 is about 5.6e-17, not exactly 0, yet the row must
		// still show "0" in blue.
		entry(a, 0.1, 1);
		entry(a, 0.2, 1);
		entry(a, 0.3, 0);
		assertBalance(rowNamed(main(), "A").findViewById(R.id.txt03), "0", R.color.blue);
	}

	// ---- job 2: add account or folder ----
	@Test
	public void plusButtonAddsAccountOrFolderAndCancelSaysSo() {
		ActMain main = main();
		// By default the dialog saves an account (type 0) at the top level (idDir -1) and toasts
		// its name.
		main.findViewById(R.id.fab).performClick();
		DialogFragment dlg = dialog(main, InsertAccountDialog.class);
		type(dlg, R.id.txt, "Cash");
		click(dlg, R.id.btnSave);
		Account cash = only("Cash");
		assertEquals(0, cash.type);
		assertEquals(-1, cash.idDir);
		assertEquals("تم إضافة حساب جديد بنجاح\n\nCash", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.fab).performClick();
		dlg = dialog(main, InsertAccountDialog.class);
		// imgD switches the dialog to folder mode: the title changes and the saved row gets type
		// 1.
		click(dlg, R.id.imgD);
		assertEquals("إضافة مجلد جديد", text(dlg.getDialog().findViewById(R.id.txtTitle)));
		type(dlg, R.id.txt, "Shops");
		click(dlg, R.id.btnSave);
		assertEquals(1, only("Shops").type);
		assertEquals("تم إضافة مجلد جديد بنجاح\n\nShops", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list(main).getAdapter().getItemCount());

		main.findViewById(R.id.fab).performClick();
		// Dismissing without saving must show the cancel toast and add nothing, so the table still
		// has 2 rows.
		dialog(main, InsertAccountDialog.class).dismiss();
		idle();
		assertEquals("تم الغاء الإضافه", ShadowToast.getTextOfLatestToast());
		assertEquals(2, all().size());
	}

	// ---- job 3: folders ----
	@Test
	public void folderOpensWithPathAndBackGoesUpThenTwoBacksClose() {
		int f = acc("F", 1, -1);
		acc("G", 1, f);
		ActMain main = main();
		// Opening a folder appends " > F" to the path and shows pnlSum, which is hidden at the top
		// level.
		row(main, 0).performClick();
		assertEquals("الرئيسية > F", text(main, R.id.txtPath));
		assertEquals(View.VISIBLE, main.findViewById(R.id.pnlSum).getVisibility());
		rowNamed(main, "G").performClick();
		assertEquals("الرئيسية > F > G", text(main, R.id.txtPath));

		// Back from G goes up one level and also shows the press-twice toast.
		main.onBackPressed();
		assertEquals("الرئيسية > F", text(main, R.id.txtPath));
		assertEquals("انقر مرتين للخروج", ShadowToast.getTextOfLatestToast());
		// Waiting 600 ms keeps the next back press from closing the activity, so it only goes up
		// to the top level.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		main.onBackPressed();
		assertEquals("الرئيسية", text(main, R.id.txtPath));
		assertEquals(View.GONE, main.findViewById(R.id.pnlSum).getVisibility());
		assertFalse(main.isFinishing());
		// This press follows the previous one with no wait and finishes the activity.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void openFolderListsOnlyItsRowsAndTotalsItsOwnAccounts() {
		int f = acc("F", 1, -1);
		entry(acc("outside", 0, -1), 1000, 1);
		int b = acc("B", 0, f);
		entry(b, 100, 1);
		entry(acc("C", 0, f), 250, 0);
		int g = acc("G", 1, f);
		entry(acc("deep", 0, g), 999, 1);

		ActMain main = main();
		// Inside F the list holds B, C and G, with folder G first.
		row(main, 0).performClick();
		assertEquals(3, list(main).getAdapter().getItemCount());
		assertEquals("G", text(row(main, 0), R.id.txt01));
		// txt1 sums the type 1 amounts of accounts directly in F (B's 100) and txt2 the type 0
		// amounts (C's 250). txtVs is 100 − 250 = −150 in red. The 1000 outside and the 999 in
		// nested G are left out.
		assertEquals("100", text(main, R.id.txt1));
		assertEquals("250", text(main, R.id.txt2));
		assertBalance(main.findViewById(R.id.txtVs), "عليه = -150", R.color.red);
	}

	// ---- job 4: search ----
	@Test
	public void searchFiltersCurrentFolderByNameAndXClears() {
		acc("O'Neil", 0, -1);
		acc("Omar", 0, -1);
		acc("Zed", 0, -1);
		acc("Oliver", 0, acc("F", 1, -1));
		ActMain main = main();
		TextView search = main.findViewById(R.id.txtSearch);
		// A quote in the search text must not break the query; only O'Neil matches "O'".
		type(search, "O'");
		assertEquals(List.of("O'Neil"), names(main));
		// "o" matches O'Neil and Omar regardless of case, but not Oliver inside F, since search
		// covers only the current folder.
		type(search, "o");
		assertEquals(List.of("O'Neil", "Omar"), names(main));
		// X empties the field and brings back all four top-level rows: three accounts and F.
		main.findViewById(R.id.btnX).performClick();
		idle();
		assertEquals("", search.getText().toString());
		assertEquals(4, list(main).getAdapter().getItemCount());
	}

	// ---- job 5: row menu ----
	@Test
	public void rowMenuRenamesDeletesAndMoves() {
		int a = acc("A", 0, -1);
		entry(a, 10, 1);
		int f = acc("F", 1, -1);
		ActMain main = main();

		// The edit dialog opens with the current name; saving stores the new name and refreshes
		// the row.
		menu(rowNamed(main, "A"), R.id.menuEdit);
		DialogFragment edit = dialog(main, EditNameDialog.class);
		assertEquals("A", text(edit.getDialog().findViewById(R.id.txt)));
		type(edit, R.id.txt, "A2");
		click(edit, R.id.btnSave);
		assertEquals("A2", new AccountDao(ctx).getAccount(a).name);
		assertEquals("A2", text(rowNamed(main, "A2"), R.id.txt01));

		menu(rowNamed(main, "A2"), R.id.menuEdit);
		// Closing the edit dialog without saving shows the edit-cancel toast.
		dialog(main, EditNameDialog.class).dismiss();
		idle();
		assertEquals("تم الغاء التعديل", ShadowToast.getTextOfLatestToast());

		menu(rowNamed(main, "A2"), R.id.menuDelete);
		// Closing the delete dialog shows its cancel toast and keeps both rows.
		dialog(main, DeleteConfirmDialog.class).dismiss();
		idle();
		assertEquals("تم الغاء الحذف", ShadowToast.getTextOfLatestToast());
		assertEquals(2, all().size());

		menu(rowNamed(main, "A2"), R.id.menuDelete);
		DialogFragment del = dialog(main, DeleteConfirmDialog.class);
		assertEquals("هل متأكد من حذف حساب\n\nA2", text(del.getDialog().findViewById(R.id.txtMsg)));
		// Confirming removes A2 and its one journal entry, leaving only F.
		click(del, R.id.btnSave);
		assertEquals(List.of("F"), names(main));
		assertEquals(0, count("SELECT COUNT(*) FROM tableJournal"));

		// Move does not open a dialog; it starts ActMoveTo with the row's id in the "id" extra.
		menu(rowNamed(main, "F"), R.id.menuMove);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ActMoveTo.class.getName(), next.getComponent().getClassName());
		assertEquals(f, next.getIntExtra("id", 0));
	}

	@Test
	public void deletingFolderRemovesEverythingNestedInIt() {
		// Builds F > G > H three levels deep, with entries on B and C, plus an unrelated top-level
		// account with one entry.
		int f = acc("F", 1, -1);
		entry(acc("B", 0, f), 5, 1);
		int g = acc("G", 1, f);
		int h = acc("H", 1, g);
		entry(acc("C", 0, h), 7, 0);
		int keep = acc("keep", 0, -1);
		entry(keep, 9, 1);
		ActMain main = main();
		menu(rowNamed(main, "F"), R.id.menuDelete);
		DialogFragment del = dialog(main, DeleteConfirmDialog.class);
		assertEquals("هل متأكد من حذف مجلد\n\nF", text(del.getDialog().findViewById(R.id.txtMsg)));
		// Deleting F removes every row below it at any depth and their entries; only keep and its
		// single entry remain.
		click(del, R.id.btnSave);
		assertEquals(List.of("keep"), names(main));
		assertEquals(1, all().size());
		assertEquals(1, count("SELECT COUNT(*) FROM tableJournal WHERE idAccounts = " + keep));
		assertEquals(1, count("SELECT COUNT(*) FROM tableJournal"));
		assertNull(new AccountDao(ctx).getAccount(f));
	}

	@Test
	public void savingAnAccountUnderAnIdInUseFailsAndKeepsTheStoredOne() {
		int a = acc("A", 0, -1);
		// The copy reuses a's id, so insert must throw SQLiteConstraintException and leave the
		// stored name A unchanged.
		Account copy = new Account(a, "B", 0, -1, 0, new DateValue(), new DateValue());
		assertThrows(SQLiteConstraintException.class, () -> new AccountDao(ctx).insert(copy));
		assertEquals("A", new AccountDao(ctx).getAccount(a).name);
	}

	@Test
	public void emptyOrBlankNamesAreRefused() {
		acc("A", 0, -1);
		ActMain main = main();
		main.findViewById(R.id.fab).performClick();
		DialogFragment add = dialog(main, InsertAccountDialog.class);
		// Three spaces count as empty: the field shows the error, the dialog stays added, and no
		// row is inserted.
		type(add, R.id.txt, "   ");
		click(add, R.id.btnSave);
		assertEquals("لا يقبل قيمة فارغة ...", ((TextView) add.getDialog().findViewById(R.id.txt)).getError().toString());
		assertTrue(add.isAdded());
		assertEquals(1, all().size());
		add.dismiss();
		idle();

		menu(rowNamed(main, "A"), R.id.menuEdit);
		DialogFragment edit = dialog(main, EditNameDialog.class);
		// An empty rename is refused the same way, and the stored name stays A.
		type(edit, R.id.txt, "");
		click(edit, R.id.btnSave);
		assertEquals("لا يقبل قيمة فارغة ...", ((TextView) edit.getDialog().findViewById(R.id.txt)).getError().toString());
		assertTrue(edit.isAdded());
		assertEquals("A", only("A").name);
	}

	// ---- job 6: move ----
	@Test
	public void moveToStoresChosenFolderCancelKeepsAndBackPops() {
		int x = acc("X", 1, -1);
		acc("Y", 1, x);
		int a = acc("A", 0, -1);
		// ActMoveTo opens at the top level for account A.
		ActMoveTo move = moveTo(a);
		assertEquals("الرئيسية", text(move, R.id.txtPath));
		rowNamed(move, "X").performClick();
		assertEquals("الرئيسية > X", text(move, R.id.txtPath));
		rowNamed(move, "Y").performClick();
		// Back from Y returns to X and keeps ActMoveTo open.
		move.onBackPressed();
		assertEquals("الرئيسية > X", text(move, R.id.txtPath));
		assertFalse(move.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// After the 600 ms wait, Move stores the current folder X as A's idDir, toasts the path,
		// and finishes.
		move.findViewById(R.id.btnMove).performClick();
		assertEquals(x, new AccountDao(ctx).getAccount(a).idDir);
		assertEquals("تم النقل الى\n\nالرئيسية > X", ShadowToast.getTextOfLatestToast());
		assertTrue(move.isFinishing());

		move = moveTo(x);
		// The folder being moved is shown disabled in its own list, so it cannot be chosen as its
		// own parent.
		assertFalse(rowNamed(move, "X").isEnabled());
		// the disabled row's holder, recycled for another folder, can be clicked again
		acc("Z", 1, -1);
		((AccountsAdapter) list(move).getAdapter()).reloadAccounts();
		RecyclerView.ViewHolder held = list(move).getChildViewHolder(rowNamed(move, "X"));
		((AccountsAdapter) list(move).getAdapter()).onBindViewHolder((AccountsAdapter.AccountHolder) held, names(move).indexOf("Z"));
		assertTrue(held.itemView.isEnabled());
		// Cancel toasts, leaves X's idDir at -1, and finishes.
		move.findViewById(R.id.btnCancel).performClick();
		assertEquals("تم الغاء عملية النقل", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, new AccountDao(ctx).getAccount(x).idDir);
		assertTrue(move.isFinishing());

		move = moveTo(x);
		// At the top level the first back press keeps the activity open and the second finishes
		// it.
		move.onBackPressed();
		assertFalse(move.isFinishing());
		move.onBackPressed();
		assertTrue(move.isFinishing());
	}

	// ---- job 7: add entry from the list ----
	@Test
	public void rowPlusAddsDebitOrCreditEntryAndRowUpdates() {
		int a = acc("A", 0, -1);
		ActMain main = main();
		// The row's btnInsert opens InsertJournalDialog for that account.
		rowNamed(main, "A").findViewById(R.id.btnInsert).performClick();
		DialogFragment dlg = dialog(main, InsertJournalDialog.class);
		fillEntry(dlg, "50", "rent", "05", "03", "2024");
		// The default choice stores type 1, so the balance becomes +50 in green and the count 1.
		click(dlg, R.id.btnSave);
		assertEquals("عليه 50.0", ShadowToast.getTextOfLatestToast());
		View row = rowNamed(main, "A");
		assertBalance(row.findViewById(R.id.txt03), "له = 50", R.color.green);
		assertEquals("القيود : 1", text(row, R.id.txt04));

		row.findViewById(R.id.btnInsert).performClick();
		dlg = dialog(main, InsertJournalDialog.class);
		// rLaho selects type 0, so 50 − 80 = −30 in red after this save.
		click(dlg, R.id.rLaho);
		fillEntry(dlg, "80", "paid", "06", "03", "2024");
		click(dlg, R.id.btnSave);
		assertEquals("له 80.0", ShadowToast.getTextOfLatestToast());
		row = rowNamed(main, "A");
		assertBalance(row.findViewById(R.id.txt03), "عليه = -30", R.color.red);
		assertEquals("القيود : 2", text(row, R.id.txt04));

		// Ordered by amount, entry 0 is the 50 (type 1) and entry 1 the 80 (type 0). The day,
		// month and year fields combine into 2024/03/05.
		List<JournalEntry> es = entries("SELECT * FROM tableJournal WHERE idAccounts = " + a + " ORDER BY amount");
		assertEquals(1, es.get(0).type);
		assertEquals("rent", es.get(0).details);
		assertEquals("2024/03/05", es.get(0).date.formatSlashDate());
		assertEquals(0, es.get(1).type);
		assertEquals("2024/03/06", es.get(1).date.formatSlashDate());
	}

	// ---- helpers ----
	private ActMain main() {
		// setup runs create, start and resume; the idle lets the list's posted loading finish.
		ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
		idle();
		return main;
	}

	private ActMoveTo moveTo(int id) {
		Intent i = new Intent(ctx, ActMoveTo.class).putExtra("id", id);
		ActMoveTo move = Robolectric.buildActivity(ActMoveTo.class, i).setup().get();
		idle();
		return move;
	}

	private int acc(String name, int type, int dir) {
		Account item = new Account(-1, name, type, dir, 0, new DateValue(), new DateValue());
		new AccountDao(ctx).insert(item);
		// Returns the id that insert wrote back into item, since it was built with -1.
		return item.id;
	}

	private void entry(int account, double amount, int type) {
		new JournalDao(ctx).insert(new JournalEntry(-1, amount, type, "e", new DateValue(), account, 0, new DateValue(), new DateValue()));
	}

	private List<Account> all() {
		AccountDao dao = new AccountDao(ctx);
		List<Account> out = new ArrayList<>();
		Cursor c = dao.getReadableDatabase().rawQuery("SELECT * FROM tableAccounts", null);
		while (c.moveToNext()) out.add(dao.cursorToAccount(c));
		return out;
	}

	private Account only(String name) {
		Account found = null;
		// Fails if the name occurs twice; returns null when it does not occur at all.
		for (Account item : all()) if (item.name.equals(name)) { assertNull(found); found = item; }
		return found;
	}

	private List<JournalEntry> entries(String sql) {
		JournalDao dao = new JournalDao(ctx);
		List<JournalEntry> out = new ArrayList<>();
		Cursor c = dao.getReadableDatabase().rawQuery(sql, null);
		while (c.moveToNext()) out.add(dao.cursorToJournal(c));
		return out;
	}

	private int count(String sql) {
		Cursor c = new JournalDao(ctx).getReadableDatabase().rawQuery(sql, null);
		c.moveToFirst();
		// Reads the first column of the first row, which is where a COUNT(*) query puts its value.
		return c.getInt(0);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static RecyclerView list(Activity a) {
		idle();
		// The exact 1080×20000 size lets every row be laid out, so
		// findViewHolderForAdapterPosition finds a holder for each position.
		RecyclerView l = a.findViewById(R.id.lst);
		l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 1080, 20000);
		return l;
	}

	static View row(Activity a, int i) {
		// A position with no holder, such as -1 from rowNamed with an unknown name, throws
		// NullPointerException here.
		return list(a).findViewHolderForAdapterPosition(i).itemView;
	}

	static List<String> names(Activity a) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list(a).getAdapter().getItemCount(); i++) out.add(text(row(a, i), R.id.txt01));
		return out;
	}

	static View rowNamed(Activity a, String name) {
		return row(a, names(a).indexOf(name));
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	static String text(View parent, int id) {
		return text(parent.findViewById(id));
	}

	static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}

	static void type(View field, String s) {
		((TextView) field).setText(s);
		// Idling after setText lets text-change work posted to the main looper run before the next
		// check.
		idle();
	}

	static void type(DialogFragment d, int id, String s) {
		type(d.getDialog().findViewById(id), s);
	}

	static void click(DialogFragment d, int id) {
		d.getDialog().findViewById(id).performClick();
		idle();
	}

	static void fillEntry(DialogFragment d, String amount, String details, String day, String month, String year) {
		type(d, R.id.txtAmount, amount);
		type(d, R.id.txtDetails, details);
		type(d, R.id.txtDateD, day);
		type(d, R.id.txtDateM, month);
		type(d, R.id.txtDateY, year);
	}

	static <T extends DialogFragment> T dialog(AppCompatActivity a, Class<T> type) {
		idle();
		T found = null;
		// Keeps the last fragment of the wanted type and then requires that its dialog is showing.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = type.cast(f);
		assertTrue(found != null && found.getDialog().isShowing());
		return found;
	}

	static void menu(View row, int item) {
		row.findViewById(R.id.btnMenu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the popup's click listener directly with the found item, the same path a tap on
		// that menu entry takes.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		idle();
	}

	static void assertBalance(TextView v, String text, int color) {
		assertEquals(text, v.getText().toString());
		// Compares the resolved colour value, so two resources with the same colour would both
		// pass.
		assertEquals(ContextCompat.getColor(v.getContext(), color), v.getCurrentTextColor());
	}
}
