/*
 * Robolectric tests for ActJournal, the journal screen of one account. Each test seeds rows
 * through JournalDao for account 7 and opens the screen with the extras idAccounts 7 and
 * nameAccounts "Cash". It drives the screen with the helpers shared from AccountsTest, then checks
 * both the views and the stored rows, which are read back with a raw query. Type 1 and type 0
 * entries are summed into separate totals (txt1 and txt2), and the balance line txtVs shows type 1
 * minus type 0. Several counts assume that each test starts with an empty journal.
 */
package com.velronix.almuhasib;

import static com.velronix.almuhasib.AccountsTest.assertBalance;
import static com.velronix.almuhasib.AccountsTest.click;
import static com.velronix.almuhasib.AccountsTest.dialog;
import static com.velronix.almuhasib.AccountsTest.fillEntry;
import static com.velronix.almuhasib.AccountsTest.idle;
import static com.velronix.almuhasib.AccountsTest.list;
import static com.velronix.almuhasib.AccountsTest.menu;
import static com.velronix.almuhasib.AccountsTest.row;
import static com.velronix.almuhasib.AccountsTest.text;
import static com.velronix.almuhasib.AccountsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.accounts.DeleteConfirmDialog;
import app.accounts.InsertJournalDialog;
import app.backup.JournalEntry;
import app.biometric.DateValue;
import unnamed.JournalDao;

/** Issue 4, jobs 1-4: the journal of one account in ActJournal. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {

	/**
	 * The Robolectric application. Every JournalDao here is built on it, so the seeding, the
	 * read-backs and the activity all use one database.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	// ---- job 1: list and totals ----
	@Test
	public void journalListsEntriesNewestFirstWithColoursAndTotals() {
		// The seeded dates are deliberately out of order so that the list has to sort them. The
		// entry for account 8 must be left out, which is why the expected count is 3.
		entry(7, 100, 1, "a", "2024-01-05");
		entry(7, 40, 0, "b", "2024-03-01");
		entry(7, 10, 1, "c", "2023-12-31");
		entry(8, 999, 1, "other account", "2024-02-02");
		ActJournal j = journal();
		assertEquals("Cash", text(j, R.id.txt));
		assertEquals(3, list(j).getAdapter().getItemCount());
		View first = row(j, 0);
		// Row 0 is "b" because 2024-03-01 is the newest date. The stored date is shown in slash
		// form.
		assertEquals("b", text(first, R.id.txt03));
		assertEquals("2024/03/01", text(first, R.id.txt04));
		// A type 0 entry shows its amount and colour strip in green, and a type 1 entry (row 2,
		// "c") in red.
		assertBalance(first.findViewById(R.id.txt01), "40", R.color.green);
		assertEquals(color(R.color.green), ((ColorDrawable) first.findViewById(R.id.pnlColor).getBackground()).getColor());
		assertEquals("a", text(row(j, 1), R.id.txt03));
		assertBalance(row(j, 2).findViewById(R.id.txt01), "10", R.color.red);
		assertEquals(color(R.color.red), ((ColorDrawable) row(j, 2).findViewById(R.id.pnlColor).getBackground()).getColor());
		// Totals: type 1 is 100 + 10 = 110 and type 0 is 40. The balance is 110 - 40 = 70, which
		// is positive, so it gets the positive-side label and green.
		assertEquals("110", text(j, R.id.txt1));
		assertEquals("40", text(j, R.id.txt2));
		assertBalance(j.findViewById(R.id.txtVs), "له = 70", R.color.green);
	}

	// ---- job 2: add entry ----
	@Test
	public void plusButtonSavesEntryOnChosenSideWithTypedDate() {
		ActJournal j = journal();
		j.findViewById(R.id.fab).performClick();
		DialogFragment dlg = dialog(j, InsertJournalDialog.class);
		// A new entry defaults to the rAlih side, which is saved as type 1.
		assertTrue(((RadioButton) dlg.getDialog().findViewById(R.id.rAlih)).isChecked());
		// The fillEntry arguments are amount, details, day, month and year, so this entry is dated
		// 2024/02/10.
		fillEntry(dlg, "25", "rent", "10", "02", "2024");
		click(dlg, R.id.btnSave);
		// The toast shows the side label and the amount after parsing to a double, so "25" is
		// reported as "25.0".
		assertEquals("عليه 25.0", ShadowToast.getTextOfLatestToast());

		j.findViewById(R.id.fab).performClick();
		dlg = dialog(j, InsertJournalDialog.class);
		// Choosing rLaho saves the entry as type 0. Its amount 5.5 goes to the txt2 total.
		click(dlg, R.id.rLaho);
		fillEntry(dlg, "5.5", "refund", "11", "02", "2024");
		click(dlg, R.id.btnSave);
		assertEquals("له 5.5", ShadowToast.getTextOfLatestToast());

		// entries() orders by id, so index 0 is the first entry saved.
		List<JournalEntry> es = entries();
		assertEquals(2, es.size());
		assertEquals(1, es.get(0).type);
		assertEquals(25.0, es.get(0).amount, 0);
		assertEquals("rent", es.get(0).details);
		assertEquals(7, es.get(0).idAccounts);
		assertEquals("2024/02/10", es.get(0).date.formatSlashDate());
		assertEquals(0, es.get(1).type);
		assertEquals("2024/02/11", es.get(1).date.formatSlashDate());
		assertEquals("25", text(j, R.id.txt1));
		assertEquals("5.5", text(j, R.id.txt2));
		assertEquals(2, list(j).getAdapter().getItemCount());

		// Closing the dialog without Save shows the cancel toast. idle() lets the dismissal
		// callbacks run first.
		j.findViewById(R.id.fab).performClick();
		dialog(j, InsertJournalDialog.class).dismiss();
		idle();
		assertEquals("تم الإلغاء", ShadowToast.getTextOfLatestToast());
	}

	// ---- job 3: search ----
	@Test
	public void searchFiltersByDetailsAndXClears() {
		entry(7, 1, 1, "rent May", "2024-05-01");
		entry(7, 2, 1, "it's food", "2024-05-02");
		entry(7, 3, 0, "salary", "2024-05-03");
		ActJournal j = journal();
		TextView search = j.findViewById(R.id.txtSearch);
		// The filter matches on the details text only.
		type(search, "rent");
		assertEquals(1, list(j).getAdapter().getItemCount());
		assertEquals("rent May", text(row(j, 0), R.id.txt03));
		// The search text contains a quote character. The filter must still match "it's" rather
		// than fail or match nothing.
		type(search, "'s");
		assertEquals("it's food", text(row(j, 0), R.id.txt03));
		// btnX empties the search field, and the full list of 3 comes back.
		j.findViewById(R.id.btnX).performClick();
		idle();
		assertEquals("", search.getText().toString());
		assertEquals(3, list(j).getAdapter().getItemCount());
	}

	// ---- job 4: entry menu ----
	@Test
	public void entryMenuEditsInPlaceDeletesAndCancelsWithMessages() {
		entry(7, 100, 1, "rent", "2024-01-05");
		// The id is read before editing so the test can prove the edit updates that same row
		// instead of adding a new one.
		int id = entries().get(0).id;
		ActJournal j = journal();

		menu(row(j, 0), R.id.menuEdit);
		DialogFragment dlg = dialog(j, InsertJournalDialog.class);
		View d = dlg.getDialog().findViewById(android.R.id.content);
		// Editing prefills the dialog: the amount as a double string, the date split into
		// zero-padded day, month and year, and the stored side.
		assertEquals("100.0", text(d, R.id.txtAmount));
		assertEquals("rent", text(d, R.id.txtDetails));
		assertEquals("05", text(d, R.id.txtDateD));
		assertEquals("01", text(d, R.id.txtDateM));
		assertEquals("2024", text(d, R.id.txtDateY));
		assertTrue(((RadioButton) d.findViewById(R.id.rAlih)).isChecked());
		click(dlg, R.id.rLaho);
		fillEntry(dlg, "120", "rent Jan", "06", "01", "2024");
		click(dlg, R.id.btnSave);
		// After the edit the row keeps its id, moves to type 0 because rLaho was chosen, and the
		// list row shows the new details.
		JournalEntry e = entries().get(0);
		assertEquals(1, entries().size());
		assertEquals(id, e.id);
		assertEquals(0, e.type);
		assertEquals(120.0, e.amount, 0);
		assertEquals("rent Jan", e.details);
		assertEquals("2024/01/06", e.date.formatSlashDate());
		assertEquals("rent Jan", text(row(j, 0), R.id.txt03));

		// Dismissing the edit dialog and dismissing the delete confirmation each give their own
		// cancel toast and change nothing.
		menu(row(j, 0), R.id.menuEdit);
		dialog(j, InsertJournalDialog.class).dismiss();
		idle();
		assertEquals("تم الغاء التعديل", ShadowToast.getTextOfLatestToast());

		menu(row(j, 0), R.id.menuDelete);
		dialog(j, DeleteConfirmDialog.class).dismiss();
		idle();
		assertEquals("تم الغاء الحذف", ShadowToast.getTextOfLatestToast());
		assertEquals(1, entries().size());

		menu(row(j, 0), R.id.menuDelete);
		// In DeleteConfirmDialog, btnSave is the confirm button. The row is removed from both the
		// table and the list.
		click(dialog(j, DeleteConfirmDialog.class), R.id.btnSave);
		assertEquals(0, entries().size());
		assertEquals(0, list(j).getAdapter().getItemCount());
	}

	// ---- rules ----
	@Test
	public void entryDialogRefusesMissingOrBadParts() {
		ActJournal j = journal();
		j.findViewById(R.id.fab).performClick();
		DialogFragment dlg = dialog(j, InsertJournalDialog.class);
		// The date error line starts invisible; trySave reports it only while it is shown.
		assertEquals(View.INVISIBLE, dlg.getDialog().findViewById(R.id.txtDateError).getVisibility());
		String empty = "لا يقبل قيمة فارغة ...";
		assertEquals(empty, trySave(dlg, R.id.txtAmount, "", "x", "01", "01", "2024"));
		// Details of a single space count as empty.
		assertEquals(empty, trySave(dlg, R.id.txtDetails, "5", " ", "01", "01", "2024"));
		// Each case must show R.string.date_error: a missing day, month or year, day 32, month 13,
		// year 1899, or a day that is not a number.
		String[][] dates = {{"", "01", "2024"}, {"01", "", "2024"}, {"01", "01", ""}, {"32", "01", "2024"},
				{"01", "13", "2024"}, {"01", "01", "1899"}, {"__", "01", "2024"}};
		for (String[] date : dates)
			assertEquals(String.join("/", date), ctx.getString(R.string.date_error), trySave(dlg, R.id.txtDateError, "5", "x", date[0], date[1], date[2]));
		// A non-numeric amount gets its own error, separate from the empty-value one.
		assertEquals("المبلغ غير صحيح ...", trySave(dlg, R.id.txtAmount, "abc", "x", "01", "01", "2024"));
		assertEquals(0, entries().size());
		// After every refused save, nothing is stored and the dialog stays open.
		assertTrue(dlg.isAdded());
	}

	@Test
	public void balanceIsRedWithMinusWhenCreditExceedsAndBlueAtZero() {
		entry(7, 30, 0, "credit", "2024-01-01");
		ActJournal j = journal();
		// A type 0 amount of 30 alone gives 0 - 30 = -30, shown with the other side's label and in
		// red.
		assertBalance(j.findViewById(R.id.txtVs), "عليه = -30", R.color.red);
		j.findViewById(R.id.fab).performClick();
		DialogFragment dlg = dialog(j, InsertJournalDialog.class);
		fillEntry(dlg, "30", "debit", "02", "01", "2024");
		click(dlg, R.id.btnSave);
		// Adding a type 1 entry of 30 brings the balance to exactly 0, which is shown as a bare
		// "0" in blue.
		assertBalance(j.findViewById(R.id.txtVs), "0", R.color.blue);
	}

	@Test
	public void decimalEntriesThatCancelOutAreBalanced() {
		// In doubles, 0.1 + 0.2 is 0.30000000000000004, so subtracting 0.3 leaves about 5.6e-17,
		// not zero. The screen must still treat this as a zero balance.
		entry(7, 0.1, 1, "a", "2024-01-01");
		entry(7, 0.2, 1, "b", "2024-01-02");
		entry(7, 0.3, 0, "c", "2024-01-03");
		assertBalance(journal().findViewById(R.id.txtVs), "0", R.color.blue);
	}

	@Test
	public void savingAnEntryUnderAnIdInUseFailsAndKeepsTheStoredOne() {
		entry(7, 1, 1, "a", "2024-01-01");
		// The copy keeps the stored row's real id, so inserting it again must hit the primary key,
		// and the stored details stay "a".
		JournalEntry copy = entries().get(0);
		copy.details = "b";
		assertThrows(SQLiteConstraintException.class, () -> new JournalDao(ctx).insert(copy));
		assertEquals("a", entries().get(0).details);
	}

	// ---- helpers ----
	private ActJournal journal() {
		// These extras select account 7 and give the title text checked against R.id.txt.
		Intent i = new Intent(ctx, ActJournal.class).putExtra("idAccounts", 7).putExtra("nameAccounts", "Cash");
		// setup() takes the activity through create, start and resume. The idle() after it runs
		// work posted to the main looper, such as filling the list.
		ActJournal j = Robolectric.buildActivity(ActJournal.class, i).setup().get();
		idle();
		return j;
	}

	/**
	 * day is "yyyy-MM-dd" and is parsed with a midnight time. Every seeded entry passes -1 as its
	 * id, and several are inserted per test, so the DAO gives each one its own id.
	 */
	private void entry(int account, double amount, int type, String details, String day) {
		DateValue date = new DateValue();
		DateValue.parseDate(date, day + " 00:00:00", null, null, 6);
		new JournalDao(ctx).insert(new JournalEntry(-1, amount, type, details, date, account, 0, new DateValue(), new DateValue()));
	}

	private List<JournalEntry> entries() {
		JournalDao dao = new JournalDao(ctx);
		List<JournalEntry> out = new ArrayList<>();
		// Fixed to account 7 and ordered by id, so the result is in insertion order.
		Cursor c = dao.getReadableDatabase().rawQuery("SELECT * FROM tableJournal WHERE idAccounts = 7 ORDER BY id", null);
		while (c.moveToNext()) out.add(dao.cursorToJournal(c));
		return out;
	}

	/** Fills the dialog, taps Save and returns the error on the given field (the date line's text while it shows). */
	private static String trySave(DialogFragment dlg, int field, String... parts) {
		// The previous errors are cleared first so an error left by an earlier attempt is not read
		// as this attempt's result. String.valueOf turns "no error" into "null", so a missing
		// error fails the comparison.
		View d = dlg.getDialog().findViewById(android.R.id.content);
		((TextView) d.findViewById(R.id.txtAmount)).setError(null);
		((TextView) d.findViewById(R.id.txtDetails)).setError(null);
		fillEntry(dlg, parts[0], parts[1], parts[2], parts[3], parts[4]);
		click(dlg, R.id.btnSave);
		if (field == R.id.txtDateError)
			return d.findViewById(field).getVisibility() == View.VISIBLE ? ((TextView) d.findViewById(field)).getText().toString() : "hidden";
		return String.valueOf(((TextView) d.findViewById(field)).getError());
	}

	private int color(int res) {
		// Resolves a colour resource to the ARGB int that ColorDrawable.getColor() returns, so the
		// two can be compared.
		return ContextCompat.getColor(ctx, res);
	}
}
