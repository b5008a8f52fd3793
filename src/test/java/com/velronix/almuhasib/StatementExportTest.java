/*
 * Creates accounts with journal entries through the app's DAOs, opens ActJournal on one, and
 * drives its PDF and Excel buttons through ShareDialog to capture the view and send intents. Each
 * exported file is read back through the same content URI: the PDF as text per page with OpenPDF,
 * the workbook with POI. The tests check layout, row order by date, totals and the signed balance.
 * Other tests call AccountReportExporter directly for a multi-page PDF, an empty account and a
 * repeated export.
 */
package com.velronix.almuhasib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.accounts.AccountReportExporter;
import app.accounts.ShareDialog;
import app.backup.Account;
import app.backup.JournalEntry;
import app.biometric.DateValue;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AccountDao;
import unnamed.JournalDao;

/**
 * Issue 4, jobs 5 and 6: the PDF and Excel statements as ActJournal's buttons and ShareDialog
 * make them, read back with OpenPDF and POI; then the rules the statements rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementExportTest {
	/**
	 * Robolectric's application for the current test; the DAOs and intents all use it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Each test gets a new storage folder, but FileProvider keeps the roots it read first in a
	 * static cache, which outlives a test in Robolectric's sandbox.
	 */
	@Before
	public void forgetFileProviderRoots() throws Exception {
		// The field is private and static, so it is read by reflection with get(null); clearing it
		// makes FileProvider build its roots afresh on next use.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** Type 1 is the side ActJournal toasts as "عليه", type 0 the "له" side. */
	private Account account(String name, Object... typeAmountDetailsDate) {
		Account a = new Account();
		a.name = name;
		// Inserted before the entries because each entry takes a.id, which the test expects the
		// insert to fill.
		new AccountDao(app).insert(a);
		// Arguments come in fours: type, amount, details and a yyyy-MM-dd date. A count that is
		// not a multiple of four fails with an index error, and no arguments give an account with
		// no entries.
		for (int i = 0; i < typeAmountDetailsDate.length; i += 4) {
			JournalEntry e = new JournalEntry();
			e.idAccounts = a.id;
			e.type = (Integer) typeAmountDetailsDate[i];
			e.amount = (Double) typeAmountDetailsDate[i + 1];
			e.details = (String) typeAmountDetailsDate[i + 2];
			// A time is appended so the parser gets a full date and time; the return value is
			// unused, so the test relies on the call filling e.date.
			DateValue.parseDate(e.date, typeAmountDetailsDate[i + 3] + " 10:00:00", null, null, 6);
			new JournalDao(app).insert(e);
		}
		return a;
	}

	private ActJournal journal(Account a) {
		// ActJournal reads the account from these two extras; setup() runs it through create,
		// start and resume so its buttons respond to clicks.
		Intent in = new Intent(app, ActJournal.class).putExtra("idAccounts", a.id).putExtra("nameAccounts", a.name);
		return Robolectric.buildActivity(ActJournal.class, in).setup().get();
	}

	/** Presses the export button, then the dialog's share or view button; returns the started intent. */
	private Intent press(ActJournal act, int button, boolean share) {
		act.findViewById(button).performClick();
		// Fragment transactions commit on the main looper, so it is idled before the fragments are
		// searched.
		shadowOf(Looper.getMainLooper()).idle();
		ShareDialog dialog = null;
		// Keeps the last ShareDialog in the list; if there is none, dialog stays null and the
		// click below throws.
		for (Fragment f : act.getSupportFragmentManager().getFragments())
			if (f instanceof ShareDialog) dialog = (ShareDialog) f;
		(share ? dialog.binding.btnShare : dialog.binding.btnView).performClick();
		// Idled again so anything the button queued runs before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent it returns, so two presses on one screen give
		// the view and send intents separately.
		return shadowOf(act).getNextStartedActivity();
	}

	private void assertSharedFile(Intent view, Intent send, String type, String fileName) {
		// Both intents must carry one content URI from the app's provider, named by the account
		// name plus extension. Both must also grant read access so the receiving app can open the
		// file.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(type, view.getType());
		Uri uri = view.getData();
		assertEquals("content", uri.getScheme());
		assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
		assertEquals(fileName, uri.getLastPathSegment());
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(type, send.getType());
		assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	/**
	 * Text of each page. The extractor gives glyphs left to right, so an Arabic run comes out
	 * reversed in presentation forms: NFKC turns them back into letters and {@link #ar} reverses
	 * the expected text. Slashes are dropped so dates read the same whatever font draws them.
	 */
	private static List<String> pages(InputStream in) throws Exception {
		PdfReader reader = new PdfReader(in.readAllBytes());
		List<String> pages = new ArrayList<>();
		// PdfReader numbers pages from 1; each page gets its own extractor over the same reader.
		for (int p = 1; p <= reader.getNumberOfPages(); p++)
			pages.add(Normalizer.normalize(new PdfTextExtractor(reader).getTextFromPage(p), Normalizer.Form.NFKC)
					.replace("/", ""));
		reader.close();
		return pages;
	}

	private static String ar(String s) {
		// Reverses by UTF-16 char, which keeps these Arabic letters intact because none of them
		// are surrogate pairs.
		return new StringBuilder(s).reverse().toString();
	}

	private static String lineWith(String text, String part) {
		// Returns the first line that holds part; the error carries the whole text, so a failure
		// shows what the page held.
		for (String line : text.split("\n"))
			if (line.contains(part)) return line;
		throw new AssertionError(part + " not in " + text);
	}

	/**
	 * The file is read through the content URI that the other app gets. The stream is left open:
	 * closing a ParcelFileDescriptor stream under Robolectric needs java.io opened to it.
	 */
	private static HSSFWorkbook workbook(InputStream in) throws Exception {
		// All bytes are read first so POI parses from memory; HSSF reads the binary .xls format.
		return new HSSFWorkbook(new ByteArrayInputStream(in.readAllBytes()));
	}

	private static String text(HSSFRow row, int col) {
		// POI's getCell returns null for a cell that was never created, so an expected "" also
		// requires the exporter to create the blank cell.
		return row.getCell(col).toString();
	}

	private static void assertMerged(HSSFSheet sheet, String range) {
		// Matches the bracketed range inside the list's string form, so "A1:E2" means rows 0-1 by
		// columns 0-4; the message lists every region when it fails.
		assertTrue(range + " in " + sheet.getMergedRegions(), sheet.getMergedRegions().toString().contains("[" + range + "]"));
	}

	private static void assertBoxed(CellStyle style) {
		assertEquals(BorderStyle.MEDIUM, style.getBorderTop());
		assertEquals(BorderStyle.MEDIUM, style.getBorderBottom());
		assertEquals(BorderStyle.MEDIUM, style.getBorderLeft());
		assertEquals(BorderStyle.MEDIUM, style.getBorderRight());
	}

	@Test
	public void pdfStatementIsSharedAndViewedFromTheJournal() throws Exception {
		// Inserted out of date order: the statement numbers them by date.
		Account a = account("محل سعيد",
				0, 100.0, "دفعة نقدية", "2024-03-01",
				1, 1000.0, "شراء بضاعة", "2024-01-15",
				1, 234.5, "نقل", "2024-02-10");
		ActJournal act = journal(a);

		Intent view = press(act, R.id.btnSharePdf, false);
		Intent send = press(act, R.id.btnSharePdf, true);
		assertSharedFile(view, send, "application/pdf", "محل سعيد.pdf");

		// Read back through the content resolver, as the receiving app would read it.
		List<String> pages = pages(act.getContentResolver().openInputStream(view.getData()));
		assertEquals(1, pages.size());
		String page = pages.get(0);
		// Header: link text, title, page number; the table's header row.
		assertTrue(page, page.contains(ar("بواسطة تطبيق المحاسب")));
		assertTrue(page, page.contains(ar("كشف حساب : محل سعيد")));
		assertTrue(page, lineWith(page, ar("رقم الصفحة")).contains("1"));
		assertTrue(page, page.contains(ar("م التفاصيل له عليه التاريخ")));
		// Rows left to right: date, عليه, له, details, number (the table runs right to left).
		assertTrue(page, lineWith(page, "20240115").matches(" ?20240115 1000\\.0 " + ar("شراء بضاعة") + " ?1\\s*"));
		assertTrue(page, lineWith(page, "20240210").matches(" ?20240210 234\\.5 " + ar("نقل") + " ?2\\s*"));
		assertTrue(page, lineWith(page, "20240301").matches(" ?20240301 100\\.0 " + ar("دفعة نقدية") + " ?3\\s*"));
		// Totals with grouping: type 1 sum under عليه, type 0 sum under له; then the balance.
		assertTrue(page, lineWith(page, ar("اجمالي العمليات")).trim().startsWith("1,234.5 100 "));
		// The balance is the type 1 total less the type 0 total: 1234.5 − 100 = 1134.5. It prints
		// without grouping and is labelled له because it is not negative.
		String balance = lineWith(page, ar("المبلغ"));
		assertTrue(balance, balance.trim().startsWith("1134.5 ") && balance.contains(ar(" له")) && !balance.contains(ar("عليه")));
	}

	@Test
	public void excelStatementIsSharedAndViewedFromTheJournal() throws Exception {
		Account a = account("مخبز الامل",
				0, 300.0, "سداد", "2024-05-20",
				1, 150.0, "طحين", "2024-04-02");
		ActJournal act = journal(a);

		Intent view = press(act, R.id.btnShareExcel, false);
		Intent send = press(act, R.id.btnShareExcel, true);
		assertSharedFile(view, send, "application/vnd.ms-excel", "مخبز الامل.xls");

		HSSFWorkbook wb = workbook(act.getContentResolver().openInputStream(view.getData()));
		HSSFSheet sheet = wb.getSheetAt(0);
		assertTrue(sheet.isRightToLeft());
		// Column widths are in POI's units of 1/256 of a character width.
		assertEquals(1000, sheet.getColumnWidth(0));
		assertEquals(6000, sheet.getColumnWidth(1));
		assertEquals(3500, sheet.getColumnWidth(4));

		// Title over columns 0-4 of rows 0-1, bold red 14 pt.
		HSSFRow title = sheet.getRow(0);
		assertEquals("كشف حساب : مخبز الامل", text(title, 0));
		assertMerged(sheet, "A1:E2");
		HSSFFont font = title.getCell(0).getCellStyle().getFont(wb);
		assertTrue(font.getBold());
		assertEquals(IndexedColors.RED.getIndex(), font.getColor());
		// POI gives font height in twentieths of a point, so 280 / 20 = 14.
		assertEquals(280, font.getFontHeight());

		// Header row: grey solid fill, medium borders, bold.
		HSSFRow header = sheet.getRow(2);
		String[] names = {"م", "التفاصيل", "له", "عليه", "التاريخ"};
		for (int c = 0; c < 5; c++) {
			assertEquals(names[c], text(header, c));
			CellStyle style = header.getCell(c).getCellStyle();
			assertEquals(FillPatternType.SOLID_FOREGROUND, style.getFillPattern());
			assertEquals(IndexedColors.GREY_25_PERCENT.getIndex(), style.getFillForegroundColor());
			assertBoxed(style);
			assertTrue(wb.getFontAt(style.getFontIndex()).getBold());
		}

		// One row per entry by date: type 1 amount under عليه, type 0 under له.
		HSSFRow first = sheet.getRow(3), second = sheet.getRow(4);
		// The April type 1 entry comes first by date: 150 under عليه in column 3, with the له cell
		// left blank.
		assertEquals("1", text(first, 0));
		assertEquals("طحين", text(first, 1));
		assertEquals("", text(first, 2));
		assertEquals(150.0, first.getCell(3).getNumericCellValue(), 0);
		// Dates are written as text in yyyy/MM/dd form, not as date cells.
		assertEquals("2024/04/02", text(first, 4));
		assertEquals("2", text(second, 0));
		assertEquals(300.0, second.getCell(2).getNumericCellValue(), 0);
		assertEquals("", text(second, 3));
		assertEquals("2024/05/20", text(second, 4));

		// Totals: type 1 sum under عليه, type 0 sum under له, label merged over 0-1.
		HSSFRow totals = sheet.getRow(5);
		assertEquals("اجمالي العمليات", text(totals, 0));
		assertEquals(300.0, totals.getCell(2).getNumericCellValue(), 0);
		assertEquals(150.0, totals.getCell(3).getNumericCellValue(), 0);
		assertMerged(sheet, "A6:B6");
		assertBoxed(totals.getCell(1).getCellStyle());

		// A negative balance is labelled عليه and keeps its sign, merged over 2-3.
		HSSFRow balance = sheet.getRow(6);
		assertEquals("المبلغ الإجمالي - عليه", text(balance, 0));
		// The type 1 total less the type 0 total: 150 − 300 = −150.
		assertEquals(-150.0, balance.getCell(2).getNumericCellValue(), 0);
		assertMerged(sheet, "A7:B7");
		assertMerged(sheet, "C7:D7");
		assertBoxed(balance.getCell(3).getCellStyle());
		// Row 6 is the last row, so nothing follows the balance.
		assertEquals(6, sheet.getLastRowNum());
		wb.close();
	}

	@Test
	public void everyPdfPageHasTheHeaderAndItsNumber() throws Exception {
		// Forty entries must need more than one page, which the page-count check below relies on.
		Object[] entries = new Object[4 * 40];
		for (int i = 0; i < 40; i++) {
			entries[4 * i] = 0;
			entries[4 * i + 1] = 10.0;
			entries[4 * i + 2] = "قيد";
			// The month cycles with i % 12 and the day with i % 28, so i = 13 gives 2023-02-14;
			// days stay at 28 or below, which every month has.
			entries[4 * i + 3] = String.format("2023-%02d-%02d", 1 + i % 12, 1 + i % 28);
		}
		Account a = account("مكتب", entries);
		ActJournal act = journal(a);
		// Calls the exporter directly; exportPdf returns the content URI of the written file.
		byte[] pdf = act.getContentResolver().openInputStream(new AccountReportExporter(act, a.id, a.name).exportPdf()).readAllBytes();
		List<String> pages = pages(new ByteArrayInputStream(pdf));
		// A second reader over the same bytes exposes each page's resource dictionaries for the
		// image count.
		PdfReader reader = new PdfReader(pdf);

		assertTrue(pages.size() > 1);
		for (int p = 0; p < pages.size(); p++) {
			String page = pages.get(p);
			assertTrue(page, page.contains(ar("كشف حساب : مكتب")));
			assertTrue(page, page.contains(ar("بواسطة تطبيق المحاسب")));
			assertTrue(page, lineWith(page, ar("رقم الصفحة")).contains(String.valueOf(p + 1)));
			// The logo is the page's one image.
			assertEquals(1, reader.getPageN(p + 1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT).size());
			// The table's header row repeats on each page.
			assertTrue(page, page.contains(ar("م التفاصيل له عليه التاريخ")));
		}
		// Totals follow the last row, so only the final page is checked for them.
		assertTrue(pages.get(pages.size() - 1).contains(ar("اجمالي العمليات")));
	}

	@Test
	public void accountWithoutEntriesGivesHeadersAndZeroTotals() throws Exception {
		Account a = account("حساب فارغ");
		ActJournal act = journal(a);
		AccountReportExporter exporter = new AccountReportExporter(act, a.id, a.name);

		HSSFWorkbook wb = workbook(act.getContentResolver().openInputStream(exporter.exportExcel()));
		HSSFSheet sheet = wb.getSheetAt(0);
		// With no entry rows, the totals sit at row 3, straight after the header at row 2, and the
		// balance at row 4.
		assertEquals("اجمالي العمليات", text(sheet.getRow(3), 0));
		// A zero balance is labelled له.
		assertEquals("المبلغ الإجمالي - له", text(sheet.getRow(4), 0));
		assertEquals(0.0, sheet.getRow(4).getCell(2).getNumericCellValue(), 0);
		wb.close();

		String page = pages(act.getContentResolver().openInputStream(exporter.exportPdf())).get(0);
		// Totals print as 0 in the grouped format, while the balance prints 0.0, so the two use
		// different number formats.
		assertTrue(page, lineWith(page, ar("اجمالي العمليات")).trim().startsWith("0 0 "));
		assertTrue(page, lineWith(page, ar("المبلغ")).trim().startsWith("0.0 "));
	}

	@Test
	public void exportingAgainReplacesTheFileWithTheNewEntries() throws Exception {
		Account a = account("ورشة", 0, 5.0, "اول", "2024-01-01");
		ActJournal act = journal(a);
		Uri first = new AccountReportExporter(act, a.id, a.name).exportExcel();
		// Added through the DAO after the first export, with type left unset.
		JournalEntry e = new JournalEntry();
		e.idAccounts = a.id;
		e.amount = 7;
		e.details = "ثاني";
		DateValue.parseDate(e.date, "2024-01-02 10:00:00", null, null, 6);
		new JournalDao(app).insert(e);

		Uri second = new AccountReportExporter(act, a.id, a.name).exportExcel();
		// A second export for the same account returns the same URI, so the file is replaced
		// rather than a new one made.
		assertEquals(first, second);
		HSSFWorkbook wb = workbook(act.getContentResolver().openInputStream(second));
		// Row 3 holds the first entry and row 4 the second; row 5 is the totals row, whose له cell
		// must be 5 + 7 = 12.
		assertEquals("ثاني", text(wb.getSheetAt(0).getRow(4), 1));
		assertEquals(12.0, wb.getSheetAt(0).getRow(5).getCell(2).getNumericCellValue(), 0);
		wb.close();
	}
}
