/*
 * Builds a ledger statement for one account and writes it either as an .xls spreadsheet through
 * Apache POI or as a PDF through iText, returning a FileProvider content Uri for sharing. The
 * constructor reads all journal rows for the account id once into journalEntries. Both exporters
 * walk that list to emit one row per entry: serial number, details, an amount in one of two
 * columns chosen by entry type, and date. Each export then queries the two sums again through
 * JournalDao and appends two total rows. exportPdf assigns the font fields and writer first,
 * because the cell builders and addElement read them. Files go to the folder from
 * getShareDirectory and are named after the account.
 */
package app.accounts;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.backup.JournalEntry;
import unnamed.JournalDao;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEvent;
import com.lowagie.text.pdf.PdfWriter;

import com.velronix.almuhasib.R;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import kotlin.text.StringsKt;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Helper class for exporting a full ledger report of one account to:
 * - PDF: via [exportPdf]
 * - XLS: via [exportExcel]
 *
 * It holds shared state (journal entries and account data) needed by both exporters.
 */
/* ====================== كلاس التصدير الرئيسي لشاشة تقرير كشف حساب ========================== */
public final class AccountReportExporter {

    // ========== ثوابت أساسية ==========

    public final String logTag;        // TAG لاستخدامه في اللوج
    /**
     * Serves as the Context for the database helper, the resources and FileProvider.
     */
    public final Activity act;        // الـ Activity التي نستعملها للمواضع
    public final int nid;            // id الحساب الذي يصدَّر كشفه
    /**
     * Both exports name their file accountName plus an extension in the same folder, so a repeat
     * export under the same name replaces the earlier file; the name also appears in the title
     * text of both formats.
     */
    public final String accountName; // اسم الحساب الذي يصدَّر كشفه

    /**
     * قائمة بقيود الحساب (سجل اليومية) للحساب المطلوب
     */
    public ArrayList<JournalEntry> journalEntries;

    /** Kotlin callers read the activity as `activity`. */
    public Activity getActivity() {
        return act;
    }


    // ========== ثوابت PDF ==========

    public Font font;
    /**
     * Read by createBoldCell, so the total cells and createAlignedCell depend on it; it is null
     * until exportPdf loads it.
     */
    public Font fontBold;
    public Font fontHeader;
    /**
     * Used only by the link chunk drawn in each page header.
     */
    public Font fontUrl;
    /**
     * Shared by the timestamp and the page number drawn in each page header.
     */
    public Font fontDate;
    /**
     * Used only for the account title line in the page header.
     */
    public Font fontNameAccount;

    /**
     * writer is null until exportPdf assigns it. addElement reads it, so addElement can only be called
     * after that point.
     */
    public PdfWriter writer;

    /**
     * @param act         الـ Activity الحالية
     * @param nid         id الحساب
     * @param nameAccount اسم الحساب (يستخدم في اسم الملف و العنوان)
     */
    public AccountReportExporter(Activity act, int nid, String nameAccount) {
        // The tag is a fixed prefix plus the simple class name; only the font-loading catch in
        // exportPdf logs with it.
        this.logTag = "#ledger.example " + AccountReportExporter.class.getSimpleName();
        this.act = act;
        this.nid = nid;
        this.accountName = nameAccount;

        // تحميل قيود الحساب من قاعدة البيانات
        JournalDao journalDao = new JournalDao(act);
        // Entries are collected in a local list and assigned at the end, so journalEntries is set
        // in one step once the cursor has been fully read.
        ArrayList<JournalEntry> entries = new ArrayList<>();
        // Selects every journal row of this account sorted by date ascending, so both exports list
        // entries oldest first and number them in that order.
        String sql = "SELECT * FROM `tableJournal` WHERE `idAccounts` = " + nid + " ORDER BY `date` ASC";
        Cursor c = journalDao.getReadableDatabase().rawQuery(sql, null);
        // For an account with no rows, moveToFirst fails and isAfterLast reports true on a
        // zero-count cursor, so the loop never runs and journalEntries is an empty list; both
        // exports then show only headers and totals.
        c.moveToFirst();

        while (!c.isAfterLast()) {
            // cursorToJournal maps the current cursor row to an entry; the loop advances after
            // each call until the cursor passes the last row.
            JournalEntry entry = journalDao.cursorToJournal(c);
            entries.add(entry);
            c.moveToNext();
        }
        c.close();
        journalEntries = entries;
    }


    // ========== دوال مساعدة خاصة بأقسام PDF ==========

    /**
     * دالة مساعدة لإضافة عنصر iText في مكان معيَّن داخل الصفحة
     */
    public static final void addElement(AccountReportExporter that, Element e, float x, float y, float w, float h) {
        try {
            // The column draws straight onto the current page's direct content, outside the
            // document flow, so text placed this way does not push table rows down. The last four
            // arguments go to setSimpleColumn as two opposite corners, not as a position and size;
            // for the page number, (0, 20) and (595, 50) on A4 give a full-width band 30 points
            // high near the bottom.
            final ColumnText column = new ColumnText(that.writer.getDirectContent());
            // Right-to-left run direction lets iText order and shape the Arabic text.
            column.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            column.setSimpleColumn(x, y, w, h);
            column.addElement(e);
            column.go();
        } catch (DocumentException di) {
            // A layout failure is printed and swallowed, so the page simply lacks that element and
            // the caller carries on.
            di.printStackTrace();
        }
    }

    /**
     * مُنشئ خلية بيانات عادية، الصفوف ذات الترتيب الفردي تأخذ خلفية رمادية فاتحة.
     */
    public final PdfPCell createCell(String v, int color) {
        // Uses font, so this builder only works after exportPdf has loaded the fonts.
        Paragraph phrase = new Paragraph(v, font);
        phrase.setAlignment(Element.ALIGN_CENTER);
        PdfPCell cell = new PdfPCell(phrase);
        // Leading is 0 fixed plus 1.5 times the font size, so the 12-point body font gives
        // 18-point line spacing inside the cell.
        cell.setLeading(0, (float) 1.5);
        cell.setUseBorderPadding(true);
        cell.setPaddingTop(5);
        cell.setPaddingBottom(10);
        cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(1);
        // The caller passes the zero-based row index, so rows 0, 2 and 4 stay white while rows 1,
        // 3 and 5 (the second, fourth and sixth entries) get the light grey fill.
        if (color % 2 != 0) {
            cell.setBackgroundColor(new Color(235, 236, 240, 0xFF));
        }

        return cell;
    }

    /**
     * مُنشئ خلية جدول بخط عريض (Bold).
     * يُستخدم في صفوف المجاميع.
     */
    public final PdfPCell createBoldCell(
            String value
    ) {

        // Same centred RTL layout as createCell, but with fontBold, 10-point top and bottom
        // padding and no striping; used for the total rows.
        Paragraph phrase = new Paragraph(value, fontBold);
        phrase.setAlignment(Element.ALIGN_CENTER);
        PdfPCell boldCell = new PdfPCell(phrase);
        boldCell.setUseBorderPadding(true);
        boldCell.setPaddingTop(10);
        boldCell.setPaddingBottom(10);
        boldCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        boldCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        boldCell.setVerticalAlignment(1);
        return boldCell;
    }

    /**
     * مُنشئ خلية جدول عريضة مع ضبط قيمة G (عدد الأعمدة التي تمتد عليها الخلية).
     * يستعمل لصفوف المجاميع.
     */
    public final PdfPCell createAlignedCell(
            String value,

            int align
    ) {

        PdfPCell boldCell = createBoldCell(value);
        // The int argument becomes the colspan, so passing 2 makes the cell cover two of the
        // table's five columns.
        boldCell.setColspan(align);

        return boldCell;
    }

    /**
     * مُنشئ خلية رأس جدول مع تنسيق (خلفية رمادية + حدود).
     * يُستخدم في صف العناوين (م، التفاصيل، له، عليه، التاريخ).
     */
    public final PdfPCell createHeaderCell(
            String value
    ) {

        // Header cells use fontHeader at 14 points with 15 points of padding on every side, plus
        // thicker top and bottom borders.
        Paragraph phrase = new Paragraph(value, fontHeader);
        phrase.setAlignment(Element.ALIGN_CENTER);
        PdfPCell headerCell = new PdfPCell(phrase);
        headerCell.setUseBorderPadding(true);
        headerCell.setPadding(15);
        headerCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        headerCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerCell.setVerticalAlignment(1);
        headerCell.setBackgroundColor(new Color(200, 200, 200, 0xFF)); // لون الخلفية رمادي فاتح
        headerCell.setBorderWidthTop(2f);
        headerCell.setBorderWidthBottom(2f);
        return headerCell;
    }


    // ============================================================
    //                       EXPORT TO EXCEL
    // ============================================================

    /**
     * يقوم ببناء ملف Excel (.xls) يحتوي على:
     * - عنوان باسم الحساب
     * - جدول بالقيود (مثل تقرير الـ PDF تقريبًا)
     * - صفوف مجاميع (المدين، الدائن) + رصيد نهائي
     */
    public final Uri exportExcel() throws IOException {

        // ========= إنشاء مصنف Excel ========
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();




        // Right-to-left makes column 0 appear at the right, matching the Arabic layout of the PDF.
        sheet.setRightToLeft(true);


        // ========= ضبط عرض الأعمدة ========
        final float colWidthMultiplier = 500;
        // POI column widths are in 1/256ths of a character: 2 × 500 = 1000 units is about 3.9
        // characters for the serial column, and 12 × 500 = 6000 units is about 23 characters for
        // details.
        sheet.setColumnWidth(0, (int) (2 * colWidthMultiplier));  // عمود الرقم
        sheet.setColumnWidth(1, (int) (12 * colWidthMultiplier)); // عمود التفاصيل
        sheet.setColumnWidth(2, (int) (6 * colWidthMultiplier));  // عمود له
        sheet.setColumnWidth(3, (int) (6 * colWidthMultiplier));  // عمود عليه
        sheet.setColumnWidth(4, (int) (7 * colWidthMultiplier));  // عمود التاريخ


        // ========= إنشاء النمط الرئيسي (فونت أحمر لاسم الحساب) ========
        final HSSFFont font = wb.createFont();
        font.setBold(true);
        font.setColor(IndexedColors.RED.getIndex());
        // Font height is in twentieths of a point, so 280 gives a 14-point title.
        font.setFontHeight((short) 280);

        // ========= نمط العناوين الداخلية (بولد) ========
        final HSSFFont fontBold = wb.createFont();
        fontBold.setBold(true);

        HSSFCellStyle cellStyleName = wb.createCellStyle();
        cellStyleName.setAlignment(HorizontalAlignment.CENTER);
        cellStyleName.setVerticalAlignment(VerticalAlignment.CENTER);
        cellStyleName.setFont(font);

        // ========= نمط صف العناوين: خلفية رمادية بتعبئة صلبة وحدود ========
        HSSFCellStyle cellStyleHeader = wb.createCellStyle();
        cellStyleHeader.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        // Without this solid pattern the grey foreground colour set above would not show.
        FillPatternType fillPattern = FillPatternType.forInt(1);
        cellStyleHeader.setFillPattern(fillPattern);
        cellStyleHeader.setAlignment(HorizontalAlignment.CENTER);
        cellStyleHeader.setVerticalAlignment(VerticalAlignment.CENTER);
        cellStyleHeader.setBorderLeft(BorderStyle.MEDIUM);
        cellStyleHeader.setBorderTop(BorderStyle.MEDIUM);
        cellStyleHeader.setBorderRight(BorderStyle.MEDIUM);
        cellStyleHeader.setBorderBottom(BorderStyle.MEDIUM);
        cellStyleHeader.setFont(fontBold);

        // Data cells are only centred; they get no border or fill.
        HSSFCellStyle cellStyleContent = wb.createCellStyle();
        cellStyleContent.setAlignment(HorizontalAlignment.CENTER);
        cellStyleContent.setVerticalAlignment(VerticalAlignment.CENTER);

        {

            // ========= صف جديد للعنوان: "كشف حساب : اسم الحساب" ========

            HSSFRow rowName = sheet.createRow(0);
            // Doubles the default row height for the title row; every row written below is doubled
            // the same way.
            rowName.setHeight((short) (2 * rowName.getHeight()));

            HSSFCell cell = rowName.createCell(0);
            // Row 0, cell 0 holds the title text; the merged region spreads it over rows 0–1 and
            // columns 0–4, so no other cell in that block is written.
            cell.setCellValue("كشف حساب : " + accountName);
            cell.setCellStyle(cellStyleName);

            // دمج الخلايا من الصف 0 إلى 1 ومن العمود 0 إلى 4 للعنوان
            sheet.addMergedRegion(new CellRangeAddress(0, 1, 0, 4));
        }

        {
            // ================== صف العناوين ============================

            HSSFRow rowHeader = sheet.createRow(2);
            // The header row sits at index 2, directly below the two-row merged title, and its
            // five labels follow the column order of the data rows.
            rowHeader.setHeight((short) (2 * rowHeader.getHeight()));

            {
                HSSFCell cell = rowHeader.createCell(0);
                cell.setCellValue("م");
                cell.setCellStyle(cellStyleHeader);
            }

            {
                HSSFCell cell = rowHeader.createCell(1);
                cell.setCellValue("التفاصيل");
                cell.setCellStyle(cellStyleHeader);
            }

            {
                HSSFCell cell = rowHeader.createCell(2);
                cell.setCellValue("له");
                cell.setCellStyle(cellStyleHeader);
            }
            {
                HSSFCell cell = rowHeader.createCell(3);
                cell.setCellValue("عليه");
                cell.setCellStyle(cellStyleHeader);

            }
            {

                final HSSFCell cell = rowHeader.createCell(4);
                cell.setCellValue("التاريخ");
                cell.setCellStyle(cellStyleHeader);

            }

        }

        Iterator<JournalEntry> it = journalEntries.iterator();
        // Data rows start at sheet row 3. count is both the row index and, minus 2, the 1-based
        // serial shown, so the first entry lands in row 3 numbered 1. After N entries count equals
        // 3 + N, the index of the first total row.
        int count = 3;

        while (it.hasNext()) {
            JournalEntry Item = it.next();

            final HSSFRow row = sheet.createRow(count);
            row.setHeight((short) (2 * row.getHeight()));
            {

                HSSFCell cell = row.createCell(0);
                // The serial is stored as text, not as a number.
                cell.setCellValue(String.valueOf(count - 2));
                cell.setCellStyle(cellStyleContent);
            }
            {

                HSSFCell cell = row.createCell(1);
                cell.setCellValue(Item.details);
                cell.setCellStyle(cellStyleContent);
            }

            // Entries of type 1 put their amount in column 3 and an empty string in column 2; any
            // other type value puts the amount in column 2 instead. Both cells are created either
            // way, so every row is styled across all five columns.
            if (Item.type == 1) {

                {

                    HSSFCell cell = row.createCell(2);
                    cell.setCellValue("");
                    cell.setCellStyle(cellStyleContent);
                }
                {
                    HSSFCell cell = row.createCell(3);
                    cell.setCellValue(Item.amount);
                    cell.setCellStyle(cellStyleContent);
                }
            } else {
                {
                    HSSFCell cell = row.createCell(2);
                    cell.setCellValue(Item.amount);
                    cell.setCellStyle(cellStyleContent);
                }
                {
                    HSSFCell cell = row.createCell(3);
                    cell.setCellValue("");
                    cell.setCellStyle(cellStyleContent);
                }
            }
            {
                HSSFCell cell = row.createCell(4);
                // The date cell holds text produced by the entry's formatSlashDate, not an Excel
                // date value.
                cell.setCellValue(Item.date.formatSlashDate());
                cell.setCellStyle(cellStyleContent);

            }


            count++;
        }

        // =========== صفوف الإجمالي: المدين و الرصيد ===========
        {
            // عمليات الحساب
            JournalDao journalDao = new JournalDao(act);
            // laho holds sumDebit and alih holds sumCredit; below, alih goes to column 2 and laho
            // to column 3.
            double laho = journalDao.sumDebit(nid);
            double alih = journalDao.sumCredit(nid);

            // The footer style has medium borders on all four sides and the bold font, so the two
            // total rows form a boxed block.
            HSSFCellStyle cellStyleFooter = wb.createCellStyle();
            cellStyleFooter.setAlignment(HorizontalAlignment.CENTER);
            cellStyleFooter.setVerticalAlignment(VerticalAlignment.CENTER);

            cellStyleFooter.setBorderLeft(BorderStyle.MEDIUM);


            cellStyleFooter.setBorderTop(BorderStyle.MEDIUM);


            cellStyleFooter.setBorderRight(BorderStyle.MEDIUM);


            cellStyleFooter.setBorderBottom(BorderStyle.MEDIUM);

            cellStyleFooter.setFont(fontBold);

            // Merges columns 0–1 of the first total row; with two entries in rows 3 and 4, this is
            // row 5.
            sheet.addMergedRegion(new CellRangeAddress(count, count, 0, 1));
            {
                final HSSFRow footerRow = sheet.createRow(count);
                footerRow.setHeight((short) (2 * footerRow.getHeight()));
                {
                    HSSFCell cell = footerRow.createCell(0);
                    cell.setCellValue("اجمالي العمليات");
                    cell.setCellStyle(cellStyleFooter);
                }
                // The second cell of the merged range is created and styled only so its borders
                // are drawn; its value stays empty.
                footerRow.createCell(1).setCellStyle(cellStyleFooter);
                {
                    HSSFCell cell = footerRow.createCell(2);
                    cell.setCellValue(alih);
                    cell.setCellStyle(cellStyleFooter);

                }
                {
                    HSSFCell cell = footerRow.createCell(3);
                    cell.setCellValue(laho);
                    cell.setCellStyle(cellStyleFooter);

                }
                count++;
            }

            sheet.addMergedRegion(new CellRangeAddress(count, count, 0, 1));
            {
                final HSSFRow footerRow = sheet.createRow(count);
                footerRow.setHeight((short) (2 * footerRow.getHeight()));
                {
                    HSSFCell cell = footerRow.createCell(0);
                    // The sign of balance picks the label: a negative result gets the first label,
                    // while zero or a positive result gets the second. The same value is written
                    // into the merged columns 2–3 below.
                    double res = JournalDao.balance(laho, alih);
                    String txt = (res < 0) ? "المبلغ الإجمالي - عليه" : "المبلغ الإجمالي - له";
                    cell.setCellValue(txt);
                    cell.setCellStyle(cellStyleFooter);
                }
                footerRow.createCell(1).setCellStyle(cellStyleFooter);


                // Columns 2–3 of the second total row merge into one cell holding the balance;
                // column 4 gets no cell in either total row.
                sheet.addMergedRegion(new CellRangeAddress(count, count, 2, 3));
                {
                    HSSFCell cell = footerRow.createCell(2);
                    double res = JournalDao.balance(laho, alih);

                    cell.setCellValue(res);
                    cell.setCellStyle(cellStyleFooter);

                }
                footerRow.createCell(3).setCellStyle(cellStyleFooter);

            }
        }


        // ========= حفظ ملف الإكسل داخل مجلد المشاركة ========
        File file = new File(getShareDirectory(), accountName + ".xls");
        // Any existing file of the same name is deleted first, so each export starts from an empty
        // file.
        if (file.exists())
            file.delete();
        // If the share folder does not exist, opening the stream throws FileNotFoundException,
        // which leaves this method as the declared IOException.
        FileOutputStream out = new FileOutputStream(file);

        {
            // ================ كتابة الـ workbook إلى الـ OutputStream ================

            // تهيئة جدول الكتل لنظام الملفات قبل الكتابة

            // wb.write closes its file system even when generating or writing throws.
            {
                // توليد محتوى الـ workbook داخل xw
                // كتابة الملف الثنائي xls إلى الملف
                wb.write(out);
                // The file stream is closed right after writing; the workbook is closed separately
                // afterwards.
                out.close();
            }

        }
        wb.close();

        // getUriForFile needs a declared provider whose authority is the package name plus
        // ".provider" and whose paths cover the share folder; otherwise it throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(act, act.getPackageName() + ".provider", file);
        return uri;
    }


    // ============================================================
    //                           PDF
    // ============================================================

    public final Uri exportPdf() {

        {

            // Six fonts are loaded from two embedded font files. n.otf serves the body and header
            // text, and b.otf serves the bold, link, date and title text. Sizes are 12 for body
            // and bold, 14 for header, link and date, and 16 for the title.
            try {

                // The fonts are assigned in order. If one fails, the exception is only logged and
                // every field after it stays unassigned, while the PDF export still continues.
                // IDENTITY_H is the PDF Unicode encoding that lets the Arabic text be written.
                this.font = new Font(BaseFont.createFont("res/font/n.otf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED), 12, Font.NORMAL, Color.BLACK);
                this.fontBold = new Font(BaseFont.createFont("res/font/b.otf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED), 12, Font.NORMAL, Color.BLACK);
                this.fontHeader = new Font(BaseFont.createFont("res/font/n.otf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED), 14, Font.NORMAL, Color.BLACK);
                this.fontUrl = new Font(BaseFont.createFont("res/font/b.otf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED), 14, Font.UNDERLINE, new Color(66, 133, 244, 0xFF));
                this.fontDate = new Font(BaseFont.createFont("res/font/b.otf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED), 14, Font.NORMAL, new Color(53, 59, 72, 0xFF));
                this.fontNameAccount = new Font(BaseFont.createFont("res/font/b.otf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED), 16, Font.BOLD, new Color(234, 67, 53, 0xFF));
            } catch (Exception ex) {
                Log.e(this.logTag, String.valueOf(ex.getMessage()));
            }

        }
        // Returned at the end; it is set to the FileProvider Uri once the document has been
        // closed.
        Uri uri = null;
        /**
         * PDF GENERATOR FILE CODE
         */
        {

            File file = new File(getShareDirectory(), accountName + ".pdf");
            if (file.exists())
                file.delete();
            // Margins are 20 points left and right, 170 top and 50 bottom. The tall top margin
            // keeps the flowing table below the header that onStartPage draws at fixed positions,
            // and the bottom margin keeps it above the page-number band.
            final Document doc = new Document(PageSize.A4, 20, 20, 170, 50);
            {
                try {
                    // writer must be assigned before any addElement call, because addElement builds its
                    // column from that.writer.
                    this.writer = PdfWriter.getInstance(doc, new FileOutputStream(file));
                    // This sets the writer-level direction; the table and each cell also set their
                    // own RTL direction.
                    writer.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    // Only onStartPage does any work; every other callback of the interface is
                    // left empty.
                    writer.setPageEvent(new PdfPageEvent() {
                        @Override
                        public void onParagraph(PdfWriter writer, Document document, float paragraphPosition) {

                        }

                        @Override
                        public void onSection(PdfWriter writer, Document document, float paragraphPosition, int depth, Paragraph title) {

                        }

                        // iText calls this as each page begins, so every page, including those a
                        // long table spills onto, gets the logo, link, timestamp, page number and
                        // account title. The writer parameter shadows the field and refers to the
                        // writer that fired the event.
                        @Override
                        public void onStartPage(PdfWriter writer, Document document) {
                            try {
                                // add the image

                                final int H = 100;
                                final int W = 100;
                                final float marginTop = 20;
                                final Rectangle pagesize = PageSize.A4;
                                // app logo from resources
                                Drawable d = act.getResources().getDrawable(R.mipmap.logo_c_dark);
                                BitmapDrawable bitmapDrawable = ((BitmapDrawable) d);
                                Bitmap bitmap = bitmapDrawable.getBitmap();
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // The bitmap is re-encoded as PNG in memory so that iText's Image
                                // can read the bytes; the quality value is ignored for lossless
                                // PNG.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                byte[] imageInByte = stream.toByteArray();
                                Image image = Image.getInstance(imageInByte);
                                image.scaleAbsolute(W, H);

                                // location image
                                final float x = (pagesize.getWidth() - image.getScaledWidth()) / 2;
                                final float y = pagesize.getTop() - marginTop - H;
                                image.setAbsolutePosition(x, y);
                                // An image with an absolute position is drawn at that spot and
                                // takes no space in the text flow.
                                doc.add(image);

                                {
                                    final Object defaultChunk = Chunk.NEWLINE;

                                    // setAnchor turns this chunk into a clickable link in the PDF.
                                    Chunk chunk = new Chunk("بواسطة تطبيق المحاسب", fontUrl);
                                    chunk.setAnchor("https://play.google.com/store/apps/details?id=com.example.ledger");
                                    final int W1 = 200;
                                    final int H1 = 50;

                                    // The corners are (545, 792) and (200, 50), which iText orders
                                    // into a column spanning x 200–545 with its top edge at 792,
                                    // on the right side of the page.
                                    AccountReportExporter.addElement
                                            (AccountReportExporter.this, chunk, pagesize.getWidth() - 50, pagesize.getTop() - marginTop - 30, W1, H1);
                                }
                                {
                                    Date now = new Date();
                                    // Time and date use an English locale so the digits stay
                                    // Latin, while the AM/PM marker follows the device locale; hh
                                    // is the 12-hour clock, 01–12.
                                    final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm", Locale.ENGLISH);
                                    final String time = timeFormat.format(now);
                                    final SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.getDefault());
                                    final String amPm = amPmFormat.format(now);
                                    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
                                    final String date = dateFormat.format(now);

                                    // trimIndent drops the blank first and last lines and strips
                                    // the 34-space indent shared by the middle lines. That leaves
                                    // two lines: the time with its marker, then the date.
                                    String text = StringsKt.trimIndent("\n" +
                                            "      " +
                                            "                            " + time + " " + amPm + "\n" +
                                            "      " +
                                            "                            " + date + "\n" +
                                            "      " +
                                            "                            ");
                                    Paragraph paragraph = new Paragraph(text, fontDate);

                                    paragraph.setAlignment(Element.ALIGN_CENTER);
                                    final int W2 = 200;
                                    final int H2 = 50;
                                    // The corners (50, 792) and (200, 50) give a column spanning x
                                    // 50–200, on the left side opposite the link.
                                    AccountReportExporter.addElement
                                            (AccountReportExporter.this, paragraph, 50, pagesize.getTop() - marginTop - 30, W2, H2);

                                }

                                {
                                    // getPageNumber here is the page that is just starting, so the
                                    // first page reads 1.
                                    String text = "رقم الصفحة  [ " + String.valueOf(writer.getPageNumber()) + " ] ";
                                    Paragraph paragraph = new Paragraph(text, fontDate);
                                    paragraph.setAlignment(Element.ALIGN_CENTER);
                                    final float W2 = pagesize.getWidth();
                                    final int H2 = 50;
                                    // The corners (0, 20) and (595, 50) give a full-width 30-point
                                    // band at the bottom, inside the 50-point bottom margin.
                                    AccountReportExporter.addElement(AccountReportExporter.this, paragraph, 0, 20, W2, H2);
                                }
                                {

                                    String text = "كشف حساب : " + accountName;
                                    Paragraph paragraph = new Paragraph(text, fontNameAccount);
                                    paragraph.setAlignment(Element.ALIGN_CENTER);
                                    final float W2 = pagesize.getWidth();
                                    final int H2 = 50;

                                    // The top edge is y − 10 = 712, just below the logo's bottom
                                    // at 722, and the column spans the full page width.
                                    AccountReportExporter.addElement
                                            (AccountReportExporter.this, paragraph, 0, y - 10, W2, H2);
                                }

                            } catch (DocumentException ex) {
                                // Errors while drawing the header are printed and swallowed, so
                                // the page is still produced without whatever failed to draw.
                                ex.printStackTrace();
                            } catch (MalformedURLException ex) {
                                ex.printStackTrace();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onParagraphEnd(PdfWriter writer, Document document, float paragraphPosition) {

                        }

                        @Override
                        public void onOpenDocument(PdfWriter writer, Document document) {

                        }

                        @Override
                        public void onChapter(PdfWriter writer, Document document, float paragraphPosition, Paragraph title) {

                        }

                        @Override
                        public void onChapterEnd(PdfWriter writer, Document document, float paragraphPosition) {

                        }

                        @Override
                        public void onEndPage(PdfWriter writer, Document document) {

                        }

                        @Override
                        public void onSectionEnd(PdfWriter writer, Document document, float paragraphPosition) {

                        }

                        @Override
                        public void onCloseDocument(PdfWriter writer, Document document) {

                        }

                        @Override
                        public void onGenericTag(PdfWriter writer, Document document, Rectangle rect, String text) {

                        }
                    });
                    // The writer and fonts must be set before any content is added, because the
                    // header event and the cell builders use them.
                    doc.open();
                    doc.addCreationDate();
                    doc.addAuthor("ledger.example");
                    doc.addCreator("تطبيق المحاسب");
                    // There are five columns in insertion order: serial, details, the two amount
                    // columns and date. The setWidths values are relative shares of the table
                    // width, summing to 930.
                    final PdfPTable table = new PdfPTable(5);
                    table.setWidths
                            (new float[]{170, 170, 170, 350, 70});
                    // With RTL, the first added column appears at the right edge.
                    table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    table.setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(createHeaderCell("م"));
                    table.addCell(createHeaderCell("التفاصيل"));
                    table.addCell(createHeaderCell("له"));
                    table.addCell(createHeaderCell("عليه"));
                    table.addCell(createHeaderCell("التاريخ"));
                    // The first row is marked as a header, so it repeats at the top of each page
                    // the table continues onto.
                    table.setHeaderRows(1);

                    Iterator<JournalEntry> it = this.journalEntries.iterator();
                    // count is the zero-based row index here. It is shown as count + 1 and also
                    // passed to createCell to pick the stripe, so entry 1 is white and entry 2 is
                    // grey.
                    int count = 0;

                    while (it.hasNext()) {
                        JournalEntry Item = it.next();

                        {
                            table.addCell(createCell(String.valueOf(count + 1),
                                    count));
                        }
                        {
                            table.addCell(createCell(Item.details, count));
                        }
                        // Same split as the spreadsheet: type 1 puts the amount in the fourth
                        // column and blanks the third, and any other type does the reverse.
                        if (Item.type == 1) {
                            {
                                table.addCell(createCell("", count));
                            }
                            {
                                table.addCell(createCell(String.valueOf(Item.amount), count));
                            }
                        } else {
                            {
                                table.addCell
                                        (createCell(String.valueOf(Item.amount), count));
                            }
                            {
                                table.addCell(createCell("", count));
                            }
                        }
                        {
                            table.addCell
                                    (createCell(Item.date.formatSlashDate(), count));
                        }
                        count++;
                    }


                    // العنوان: إجمالي العمليات
                    JournalDao journalDao = new JournalDao(act);
                    // Totals come from the database sums for this account, not from the listed
                    // rows.
                    double laho = journalDao.sumDebit(nid);
                    double alih = journalDao.sumCredit(nid);

                    PdfPCell cello = createBoldCell("اجمالي العمليات");
                    cello.setColspan(2);
                    table.addCell(cello);

                    // The US number format adds grouping separators, so 1234.5 prints as
                    // "1,234.5". alih (sumCredit) fills the third column and laho (sumDebit) the
                    // fourth.
                    table.addCell(createBoldCell(NumberFormat.getNumberInstance(Locale.US).format(alih))); // خانة له
                    table.addCell(createBoldCell(NumberFormat.getNumberInstance(Locale.US).format(laho))); // خانة عليه
                    {
                        // A borderless empty fifth cell completes the five-column row; PdfPTable
                        // only draws complete rows, so without it the totals row would not appear.
                        PdfPCell emptyCell = createBoldCell("");
                        emptyCell.setBorder(Rectangle.NO_BORDER);
                        table.addCell(emptyCell);
                    }

                    // العنوان: إجمالي عليه / له
                    {
                        // A negative balance picks the first label, and zero or a positive balance
                        // the second. The value itself prints through String.valueOf, so -50 shows
                        // as "-50.0".
                        double res = JournalDao.balance(laho, alih);
                        String txt = (res < 0) ? "المبلغ الإجمالي - عليه" : "المبلغ الإجمالي - له";

                        PdfPCell boldCell = createBoldCell(txt);
                        boldCell.setColspan(2);
                        table.addCell(boldCell);

                        // Colspan 2 covers the two amount columns, so 2 + 2 plus the empty cell
                        // below fill all five columns.
                        PdfPCell aligned = createAlignedCell
                                (String.valueOf(res), 2);
                        table.addCell(aligned);
                    }

                    {
                        PdfPCell emptyCell = createBoldCell("");
                        emptyCell.setBorder(Rectangle.NO_BORDER);
                        table.addCell(emptyCell);
                    }
                    // The whole table is added at once; iText splits it across pages and repeats
                    // the header row on each.
                    doc.add(table);
                } catch (DocumentException de) {
                    de.printStackTrace();
                } catch (FileNotFoundException fe) {
                    fe.printStackTrace();
                }
                // close runs after the try whether or not the block above threw; it finishes the
                // pages and closes the file stream given to the writer.
                doc.close();

                // The same FileProvider authority rule as in the spreadsheet export applies here.
                uri = FileProvider.getUriForFile(this.act, act.getPackageName() + ".provider", file);

            }

        }
        return uri;
    }


    // ============================================================
    //                    MISC / HELPERS
    // ============================================================

    /**
     * يُرجع مجلد المشاركة حسب إصدار أندرويد، ويقوم بإنشائه إن لم يكن موجودًا.
     * يُستخدم هنا لحفظ ملفات التقارير PDF/XLS.
     */
    public final File getShareDirectory() {
        File sd;
        // Android 10 and later use the app's own external Documents folder, which needs no storage
        // permission; older versions use a folder at the root of shared external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            sd = new File(act.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/alMuhasib-Share");
        } else {
            sd = new File(Environment.getExternalStorageDirectory().toString() + "/alMuhasib-Share");
        }
        // mkdir creates only the last folder level and the same File is returned either way, so a
        // failure only shows up later, when an exporter opens its output stream.
        if (!sd.exists()) sd.mkdir();
        return sd;
    }
}
