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

import c.d.b.w0.a3;
import c.d.b.w0.b2;
import c.d.b.w0.i2;
import c.d.b.w0.x1;

import com.velronix.almuhasib.R;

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

import k.a.a.c.b.d2;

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
    public final Activity act;        // الـ Activity التي نستعملها للمواضع
    public final int nid;            // id الحساب الذي يصدَّر كشفه
    public final String accountName; // اسم الحساب الذي يصدَّر كشفه

    /**
     * قائمة بقيود الحساب (سجل اليومية) للحساب المطلوب
     */
    public ArrayList<JournalEntry> journalEntries;


    // ========== ثوابت PDF ==========

    public c.d.b.n font;
    /**
     * All the font fields stay null until exportPdf loads them. The create*Cell methods read them,
     * so building cells before exportPdf gives phrases with a null font.
     */
    public c.d.b.n font2;
    public c.d.b.n fontHeader;
    public c.d.b.n fontURl;
    public c.d.b.n fontDate;
    public c.d.b.n fontNameAccount;

    /**
     * r is null until exportPdf assigns it. addElement reads it, so addElement can only be called
     * after that point.
     */
    public a3 r;

    /**
     * @param act         الـ Activity الحالية
     * @param nid         id الحساب
     * @param nameAccount اسم الحساب (يستخدم في اسم الملف و العنوان)
     */
    public AccountReportExporter(Activity act, int nid, String nameAccount) {
        this.logTag = "#ledger.example " + AccountReportExporter.class.getSimpleName();
        this.act = act;
        this.nid = nid;
        this.accountName = nameAccount;

        // تحميل قيود الحساب من قاعدة البيانات
        JournalDao journalDao = new JournalDao(act);
        ArrayList<JournalEntry> Data = new ArrayList<>();
        // Ordering by date ascending makes the row numbers in both exports follow chronological
        // order.
        String TextSQL = "SELECT * FROM `tableJournal` WHERE `idAccounts` = " + nid + " ORDER BY `date` ASC";
        // The entries are read once here, on the calling thread, and both exports use this list.
        Cursor c = journalDao.getReadableDatabase().rawQuery(TextSQL, null);
        // With no rows, moveToFirst leaves the cursor after the last row. The loop then never
        // runs, and both exports contain only headers and totals.
        c.moveToFirst();

        while (!c.isAfterLast()) {
            JournalEntry r = journalDao.cursorToJournal(c);
            Data.add(r);
            c.moveToNext();
        }
        journalEntries = Data;
    }


    // ========== دوال مساعدة خاصة بأقسام PDF ==========

    /**
     * دالة مساعدة لإضافة عنصر iText في مكان معيَّن داخل الصفحة
     */
    public static final void addElement(AccountReportExporter that, c.d.b.l e, float x, float y, float w, float h) {
        // If the element cannot be placed, the exception is printed and the element is skipped.
        // The caller is not told.
        try {
            final c.d.b.w0.k_2 column = new c.d.b.w0.k_2(that.r.B());
            column.n(3);
            column.o(x, y, w, h);
            column.a(e);
            column.g();
        } catch (c.d.b.k_2 di) {
            di.printStackTrace();
        }
    }

    /**
     * مُنشئ خلية بيانات عادية، الصفوف ذات الترتيب الفردي تأخذ خلفية رمادية فاتحة.
     */
    public final x1 createCell(String v, int color) {
        c.d.b.g0 phrase = new c.d.b.g0(v, font);
        phrase.h = 1;
        x1 cell = new x1(phrase);
        cell.u.o = 0;
        cell.u.p = (float) 1.5;
        cell.L = true;
        cell.y = 5;
        cell.z = 10;
        cell.u.n(3);
        cell.u.g = 1;
        cell.L(1);
        // Odd values get the light grey fill. The PDF passes a 0-based counter, so displayed rows
        // 2, 4, 6 are shaded and rows 1, 3, 5 are not.
        if (color % 2 != 0) {
            cell.h = new c.d.b.e(235, 236, 240, 0xFF);
        }

        return cell;
    }

    /**
     * مُنشئ خلية جدول بخط عريض (Bold).
     * يُستخدم في صفوف المجاميع.
     */
    public final x1 createBoldCell(
            String value
    ) {

        c.d.b.g0 phrase = new c.d.b.g0(value, font2);
        phrase.h = 1;
        x1 boldCell = new x1(phrase);
        boldCell.L = true;
        boldCell.y = 10;
        boldCell.z = 10;
        boldCell.u.n(3);
        boldCell.u.g = 1;
        boldCell.L(1);
        return boldCell;
    }

    /**
     * مُنشئ خلية جدول عريضة مع ضبط قيمة G (عدد الأعمدة التي تمتد عليها الخلية).
     * يستعمل لصفوف المجاميع.
     */
    public final x1 createAlignedCell(
            String value,

            int align
    ) {

        x1 boldCell = createBoldCell(value);
        boldCell.G = align;

        return boldCell;
    }

    /**
     * مُنشئ خلية رأس جدول مع تنسيق (خلفية رمادية + حدود).
     * يُستخدم في صف العناوين (م، التفاصيل، له، عليه، التاريخ).
     */
    public final x1 createHeaderCell(
            String value
    ) {

        c.d.b.g0 phrase = new c.d.b.g0(value, fontHeader);
        phrase.h = 1;
        x1 headerCell = new x1(phrase);
        headerCell.L = true;
        headerCell.K(15);
        headerCell.u.n(3);
        headerCell.u.g = 1;
        headerCell.L(1);
        headerCell.h = new c.d.b.e(200, 200, 200, 0xFF); // لون الخلفية رمادي فاتح
        headerCell.n = 2f;
        headerCell.j = true;
        headerCell.r(1);
        headerCell.o = 2f;
        headerCell.j = true;
        headerCell.r(2);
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
        k.a.a.c.c.i_2 wb = new k.a.a.c.c.i_2();
        k.a.a.c.c.h_2 sheet = new k.a.a.c.c.h_2(wb);
        wb.i.add(sheet);

        k.a.a.c.a.b b = wb.h;
        // The index is size - 1 after the add, so the first sheet gets index 0 and the name
        // "Sheet0". Names longer than 31 characters are cut, because Excel limits sheet names to
        // 31 characters.
        String sname = "Sheet" + (wb.i.size() - 1);
        int Index = wb.i.size() - 1;

        if (sname.length() > 31)
            sname = sname.substring(0, 31);
        b.b(Index);
        b.d.get(Index).j(sname);

        // The sheet is marked selected only when it is the first sheet in the workbook.
        boolean selected = wb.i.size() == 1;

        d2 sbs = sheet.c_4.j;
        sbs.a_4 = d2.q.e(sbs.a_4, selected);
        d2 sbs2 = sheet.c_4.j;
        sbs2.a_4 = d2.r.e(sbs2.a_4, selected);
        d2 sbs3 = sheet.c_4.j;
        sbs3.a_4 = d2.n.e(sbs3.a_4, true);


        // ========= ضبط عرض الأعمدة ========
        final float colWidthMultiplier = 500;
        sheet.c(0, (int) (2 * colWidthMultiplier));  // عمود الرقم
        sheet.c(1, (int) (12 * colWidthMultiplier)); // عمود التفاصيل
        sheet.c(2, (int) (6 * colWidthMultiplier));  // عمود له
        sheet.c(3, (int) (6 * colWidthMultiplier));  // عمود عليه
        sheet.c(4, (int) (7 * colWidthMultiplier));  // عمود التاريخ


        // ========= إنشاء النمط الرئيسي (فونت أحمر لاسم الحساب) ========
        final k.a.a.c.c.e font = wb.e();
        k.a.a.c.b.b0 f = font.a_4;
        // 0x2BC is 700. The header font below gets the same value.
        f.d = 0x2BC;
        f.c_4 = k.a.a.e.c.f.RED.c;
        f.a_4 = (short) 280;

        // ========= نمط العناوين الداخلية (بولد) ========
        final k.a.a.c.c.e font2 = wb.e();
        font2.a_4.d = 0x2BC;

        k.a.a.c.c.b cellStyleName = wb.d();
        cellStyleName.c((short) 2);
        cellStyleName.e((short) 1);
        cellStyleName.d(font);

        // ========= نمط صف العناوين: خلفية رمادية بتعبئة صلبة وحدود ========
        k.a.a.c.c.b cellStyleHeader = wb.d();
        k.a.a.c.b.x headerFormat = cellStyleHeader.a;
        headerFormat.i = k.a.a.c.b.x.O.f(headerFormat.i, k.a.a.e.c.f.GREY_25_PERCENT.c);
        cellStyleHeader.a();
        // The guard throws before values()[1] is read, so an out-of-range index turns into
        // IllegalArgumentException rather than an array error.
        if (1 > k.a.a.e.c.d.w) {
            throw new IllegalArgumentException("Invalid FillPatternType code: 1");
        }
        k.a.a.e.c.d fillPattern = k.a.a.e.c.d.values()[1];
        k.a.a.c.b.x headerFill = cellStyleHeader.a;
        headerFill.h = k.a.a.c.b.x.N.g(headerFill.h, fillPattern.c);
        cellStyleHeader.c((short) 2);
        cellStyleHeader.e((short) 1);
        cellStyleHeader.a.m(true);
        cellStyleHeader.a.f = k.a.a.c.b.x.C.f(cellStyleHeader.a.f, (short) 2);
        cellStyleHeader.a.m(true);
        cellStyleHeader.a.f = k.a.a.c.b.x.E.f(cellStyleHeader.a.f, (short) 2);
        cellStyleHeader.a.m(true);
        cellStyleHeader.a.f = k.a.a.c.b.x.D.f(cellStyleHeader.a.f, (short) 2);
        cellStyleHeader.a.m(true);
        cellStyleHeader.a.f = k.a.a.c.b.x.F.f(cellStyleHeader.a.f, (short) 2);
        cellStyleHeader.d(font2);

        k.a.a.c.c.b cellStyleContent = wb.d();
        cellStyleContent.c((short) 2);
        cellStyleContent.e((short) 1);

        {

            // ========= صف جديد للعنوان: "كشف حساب : اسم الحساب" ========

            k.a.a.c.c.g_2 rowName = sheet.b(0);
            rowName.d((short) (2 * rowName.c()));

            k.a.a.c.c.a cell = rowName.a(0);
            cell.g("كشف حساب : " + accountName);
            cell.d(cellStyleName);

            // دمج الخلايا من الصف 0 إلى 1 ومن العمود 0 إلى 4 للعنوان
            sheet.a(new k.a.a.e.d.b(0, 1, 0, 4));
        }

        {
            // ================== صف العناوين ============================

            k.a.a.c.c.g_2 rowHeader = sheet.b(2);
            rowHeader.d((short) (2 * rowHeader.c()));

            {
                k.a.a.c.c.a cell = rowHeader.a(0);
                cell.g("م");
                cell.d(cellStyleHeader);
            }

            {
                k.a.a.c.c.a cell = rowHeader.a(1);
                cell.g("التفاصيل");
                cell.d(cellStyleHeader);
            }

            {
                k.a.a.c.c.a cell = rowHeader.a(2);
                cell.g("له");
                cell.d(cellStyleHeader);
            }
            {
                k.a.a.c.c.a cell = rowHeader.a(3);
                cell.g("عليه");
                cell.d(cellStyleHeader);

            }
            {

                final k.a.a.c.c.a cell = rowHeader.a(4);
                cell.g("التاريخ");
                cell.d(cellStyleHeader);

            }

        }

        Iterator<JournalEntry> it = journalEntries.iterator();
        // Rows 0–1 hold the merged title and row 2 holds the headers, so entries start at row 3.
        // The first entry is numbered count - 2 = 1.
        int count = 3;

        while (it.hasNext()) {
            JournalEntry Item = it.next();

            final k.a.a.c.c.g_2 row = sheet.b(count);
            row.d((short) (2 * row.c()));
            {

                k.a.a.c.c.a cell = row.a(0);
                cell.g(String.valueOf(count - 2));
                cell.d(cellStyleContent);
            }
            {

                k.a.a.c.c.a cell = row.a(1);
                cell.g(Item.details);
                cell.d(cellStyleContent);
            }

            // Type 1 puts the amount under عليه (column 3). Every other type value puts it under
            // له (column 2). The PDF table follows the same rule.
            if (Item.type == 1) {

                {

                    k.a.a.c.c.a cell = row.a(2);
                    cell.g("");
                    cell.d(cellStyleContent);
                }
                {
                    k.a.a.c.c.a cell = row.a(3);
                    cell.f(Item.amount);
                    cell.d(cellStyleContent);
                }
            } else {
                {
                    k.a.a.c.c.a cell = row.a(2);
                    cell.f(Item.amount);
                    cell.d(cellStyleContent);
                }
                {
                    k.a.a.c.c.a cell = row.a(3);
                    cell.g("");
                    cell.d(cellStyleContent);
                }
            }
            {
                k.a.a.c.c.a cell = row.a(4);
                cell.g(Item.date.format());
                cell.d(cellStyleContent);

            }


            count++;
        }

        // =========== صفوف الإجمالي: المدين و الرصيد ===========
        {
            // عمليات الحساب
            JournalDao journalDao = new JournalDao(act);
            // The totals come from separate queries at export time, not from journalEntries.
            // journalEntries was read once in the constructor, so the footer can reflect rows
            // added after that snapshot.
            double laho = journalDao.sumDebit(nid);
            double alih = journalDao.sumCredit(nid);

            k.a.a.c.c.b cellStyleFooter = wb.d();
            cellStyleFooter.c((short) 2);
            cellStyleFooter.e((short) 1);

            cellStyleFooter.a.m(true);
            cellStyleFooter.a.f = k.a.a.c.b.x.C.f(cellStyleFooter.a.f, (short) 2);

            cellStyleFooter.a.m(true);

            cellStyleFooter.a.f = k.a.a.c.b.x.E.f(cellStyleFooter.a.f, (short) 2);

            cellStyleFooter.a.m(true);

            cellStyleFooter.a.f = k.a.a.c.b.x.D.f(cellStyleFooter.a.f, (short) 2);

            cellStyleFooter.a.m(true);

            cellStyleFooter.a.f = k.a.a.c.b.x.F.f(cellStyleFooter.a.f, (short) 2);

            cellStyleFooter.d(font2);

            // This merges columns 0 and 1 of the footer row so the label also covers the details
            // column. Column 1 gets the same style below, so the borders run along the whole
            // merged span.
            sheet.a(new k.a.a.e.d.b(count, count, 0, 1));
            {
                final k.a.a.c.c.g_2 rowFooter1 = sheet.b(count);
                rowFooter1.d((short) (2 * rowFooter1.c()));
                {
                    k.a.a.c.c.a cell = rowFooter1.a(0);
                    cell.g("اجمالي العمليات");
                    cell.d(cellStyleFooter);
                }
                rowFooter1.a(1).d(cellStyleFooter);
                {
                    k.a.a.c.c.a cell = rowFooter1.a(2);
                    cell.f(laho);
                    cell.d(cellStyleFooter);

                }
                {
                    k.a.a.c.c.a cell = rowFooter1.a(3);
                    cell.f(alih);
                    cell.d(cellStyleFooter);

                }
                count++;
            }

            sheet.a(new k.a.a.e.d.b(count, count, 0, 1));
            {
                final k.a.a.c.c.g_2 rowFooter1 = sheet.b(count);
                rowFooter1.d((short) (2 * rowFooter1.c()));
                {
                    k.a.a.c.c.a cell = rowFooter1.a(0);
                    // A negative balance is labelled عليه, and zero or positive is labelled له.
                    // The number itself keeps its sign. For example, له 100 and عليه 250 give
                    // -150, labelled عليه.
                    double res = laho - alih;
                    String txt = (res < 0) ? "المبلغ الإجمالي - عليه" : "المبلغ الإجمالي - له";
                    cell.g(txt);
                    cell.d(cellStyleFooter);
                }
                rowFooter1.a(1).d(cellStyleFooter);


                // The balance spans columns 2 and 3. Column 3 is still styled so the merged area
                // keeps its borders, and column 4 stays empty in this row.
                sheet.a(new k.a.a.e.d.b(count, count, 2, 3));
                {
                    k.a.a.c.c.a cell = rowFooter1.a(2);
                    double res = laho - alih;

                    cell.f(res);
                    cell.d(cellStyleFooter);

                }
                rowFooter1.a(3).d(cellStyleFooter);

            }
        }


        // ========= حفظ ملف الإكسل داخل مجلد المشاركة ========
        File file = new File(getShareDirectory(), accountName + ".xls");
        if (file.exists())
            file.delete();
        FileOutputStream out = new FileOutputStream(file);

        {
            // ================ كتابة الـ workbook إلى الـ OutputStream ================
            k.a.a.d.b.k_2 xw = new k.a.a.d.b.k_2(true);
            final k.a.a.d.e.e edg = xw.g;
            edg.b = 1;
            edg.b(new int[]{1});

            // تهيئة جدول الكتل لنظام الملفات قبل الكتابة
            k.a.a.d.e.a block = k.a.a.d.e.a.c(xw.j, false);
            block.d = 1;
            xw.f.add(block);
            xw.g(0, -2);
            xw.g(1, -3);
            xw.d.a.c_4 = 0;

            // xw is closed in finally even when generating or writing throws.
            try {
                // توليد محتوى الـ workbook داخل xw
                wb.f(xw);
                // كتابة الملف الثنائي xls إلى الملف
                xw.m(out);
            } finally {
                xw.close();
            }

        }
        wb.close();

        // The authority is the package name plus ".provider". The app's declared provider must use
        // this authority and cover the share directory.
        Uri uri = FileProvider.a(act, act.getPackageName() + ".provider").b(file);
        return uri;
    }


    // ============================================================
    //                           PDF
    // ============================================================

    public final Uri exportPdf() {

        {

            try {

                // The fonts are assigned in order. If one fails, the exception is only logged and
                // every field after it stays unassigned, while the PDF export still continues.
                // "Identity-H" is the PDF Unicode encoding that lets the Arabic text be written.
                this.font = new c.d.b.n(c.d.b.w0.b.d("res/font/n.otf", "Identity-H", true), 12, 0, c.d.b.e.c_4);
                this.font2 = new c.d.b.n(c.d.b.w0.b.d("res/font/b.otf", "Identity-H", true), 12, 0, c.d.b.e.c_4);
                this.fontHeader = new c.d.b.n(c.d.b.w0.b.d("res/font/n.otf", "Identity-H", true), 14, 0, c.d.b.e.c_4);
                this.fontURl = new c.d.b.n(c.d.b.w0.b.d("res/font/b.otf", "Identity-H", true), 14, 4, new c.d.b.e(66, 133, 244, 0xFF));
                this.fontDate = new c.d.b.n(c.d.b.w0.b.d("res/font/b.otf", "Identity-H", true), 14, 0, new c.d.b.e(53, 59, 72, 0xFF));
                this.fontNameAccount = new c.d.b.n(c.d.b.w0.b.d("res/font/b.otf", "Identity-H", true), 16, 1, new c.d.b.e(234, 67, 53, 0xFF));
            } catch (Exception ex) {
                Log.e(this.logTag, String.valueOf(ex.getMessage()));
            }

        }
        Uri uri = null;
        /**
         * PDF GENERATOR FILE CODE
         */
        {

            // Same naming as the spreadsheet: an older PDF for an account with this name is
            // removed first.
            File file = new File(getShareDirectory(), accountName + ".pdf");
            if (file.exists())
                file.delete();
            final c.d.b.j_2 doc = new c.d.b.j_2(c.d.b.f0.a, 20, 20, 170, 50);
            {
                try {
                    // r must be assigned before any addElement call, because addElement builds its
                    // column from that.r.
                    this.r = a3.E(doc, new FileOutputStream(file));
                    r.P(3);
                    r.O(new i2() {
                        @Override
                        public void a(a3 writer, c.d.b.j_2 document, float paragraphPosition) {

                        }

                        @Override
                        public void b(a3 writer, c.d.b.j_2 document, float paragraphPosition, int depth, c.d.b.g0 title) {

                        }

                        // Everything in this callback is positioned from the page size: the logo,
                        // the link, the time and date, the page number and the account title.
                        @Override
                        public void c(a3 writer, c.d.b.j_2 document) {
                            try {
                                // add the image

                                final int H = 100;
                                final int W = 100;
                                final float marginTop = 20;
                                final c.d.b.i0 pagesize = c.d.b.f0.a;
                                // app logo from resources
                                Drawable d = act.getResources().getDrawable(R.mipmap.logo_c_dark);
                                // The cast only works if the logo resource is a BitmapDrawable.
                                // Any other drawable type throws ClassCastException, which none of
                                // the catch blocks below handle, so it escapes this page callback.
                                BitmapDrawable bitDw = ((BitmapDrawable) d);
                                Bitmap bitmap = bitDw.getBitmap();
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                byte[] imageInByte = stream.toByteArray();
                                c.d.b.q image = c.d.b.q.I(imageInByte);
                                image.Q(W, H);

                                // location image
                                final float x = (pagesize.w() - image.E) / 2;
                                // The top of the logo sits marginTop (20) below the page top. For
                                // example, a page top of 800 gives y = 800 - 20 - 100 = 680.
                                final float y = pagesize.t() - marginTop - H;
                                image.A = x;
                                image.B = y;
                                doc.d(image);

                                {
                                    final Object defaultChunk = c.d.b.g_2.j;

                                    c.d.b.g_2 chunk = new c.d.b.g_2("بواسطة تطبيق المحاسب", fontURl);
                                    chunk.s("https://play.google.com/store/apps/details?id=com.example.ledger");
                                    final int W1 = 200;
                                    final int H1 = 50;

                                    AccountReportExporter.addElement
                                            (AccountReportExporter.this, chunk, pagesize.w() - 50, pagesize.t() - marginTop - 30, W1, H1);
                                }
                                {
                                    Date d1 = new Date();
                                    // Hours and minutes use English digits, while the AM/PM marker
                                    // follows the device locale. The date also uses English
                                    // digits.
                                    final SimpleDateFormat t1 = new SimpleDateFormat("hh:mm", Locale.ENGLISH);
                                    final String str = t1.format(d1);
                                    final SimpleDateFormat t2 = new SimpleDateFormat("a", Locale.getDefault());
                                    final String str2 = t2.format(d1);
                                    final SimpleDateFormat t4 = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
                                    final String str3 = t4.format(d1);

                                    String text1 = i.m.d.h("\n" +
                                            "      " +
                                            "                            " + str + " " + str2 + "\n" +
                                            "      " +
                                            "                            " + str3 + "\n" +
                                            "      " +
                                            "                            ");
                                    c.d.b.g0 chunkdays1 = new c.d.b.g0(text1, fontDate);

                                    chunkdays1.h = 1;
                                    final int W2 = 200;
                                    final int H2 = 50;
                                    AccountReportExporter.addElement
                                            (AccountReportExporter.this, chunkdays1, 50, pagesize.t() - marginTop - 30, W2, H2);

                                }

                                {
                                    String text1 = "رقم الصفحة  [ " + String.valueOf(r.e.k) + " ] ";
                                    c.d.b.g0 chunkdays1 = new c.d.b.g0(text1, fontDate);
                                    chunkdays1.h = 1;
                                    final float W2 = pagesize.w();
                                    final int H2 = 50;
                                    AccountReportExporter.addElement(AccountReportExporter.this, chunkdays1, 0, 20, W2, H2);
                                }
                                {

                                    String text1 = "كشف حساب : " + accountName;
                                    c.d.b.g0 chunkdays1 = new c.d.b.g0(text1, fontNameAccount);
                                    chunkdays1.h = 1;
                                    final float W2 = pagesize.w();
                                    final int H2 = 50;

                                    // The title is drawn 10 below the logo's bottom coordinate y.
                                    AccountReportExporter.addElement
                                            (AccountReportExporter.this, chunkdays1, 0, y - 10, W2, H2);
                                }

                            } catch (c.d.b.k_2 ex) {
                                ex.printStackTrace();
                            } catch (MalformedURLException ex) {
                                ex.printStackTrace();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void d(a3 writer, c.d.b.j_2 document, float paragraphPosition) {

                        }

                        @Override
                        public void e(a3 writer, c.d.b.j_2 document) {

                        }

                        @Override
                        public void f(a3 writer, c.d.b.j_2 document, float paragraphPosition, c.d.b.g0 title) {

                        }

                        @Override
                        public void g(a3 writer, c.d.b.j_2 document, float paragraphPosition) {

                        }

                        @Override
                        public void h(a3 writer, c.d.b.j_2 document) {

                        }

                        @Override
                        public void i(a3 writer, c.d.b.j_2 document, float paragraphPosition) {

                        }

                        @Override
                        public void j(a3 writer, c.d.b.j_2 document) {

                        }

                        @Override
                        public void k(a3 writer, c.d.b.j_2 document, c.d.b.i0 rect, String text) {

                        }
                    });
                    doc.f();
                    doc.n();
                    doc.l("ledger.example");
                    doc.o("تطبيق المحاسب");
                    final b2 table = new b2(5);
                    table.L
                            (new float[]{170, 170, 170, 350, 70});
                    table.J(3);
                    table.o = 1;
                    table.q(createHeaderCell("م"));
                    table.q(createHeaderCell("التفاصيل"));
                    table.q(createHeaderCell("له"));
                    table.q(createHeaderCell("عليه"));
                    table.q(createHeaderCell("التاريخ"));
                    table.m = 1;

                    Iterator<JournalEntry> it = this.journalEntries.iterator();
                    // count is 0-based. It is shown as count + 1 and also passed as the shading
                    // value, so the first entry is unshaded.
                    int count = 0;

                    while (it.hasNext()) {
                        JournalEntry Item = it.next();

                        {
                            table.q(createCell(String.valueOf(count + 1),
                                    count));
                        }
                        {
                            table.q(createCell(Item.details, count));
                        }
                        // This is the same column rule as the spreadsheet: type 1 goes under عليه,
                        // and any other type goes under له.
                        if (Item.type == 1) {
                            {
                                table.q(createCell("", count));
                            }
                            {
                                table.q(createCell(String.valueOf(Item.amount), count));
                            }
                        } else {
                            {
                                table.q
                                        (createCell(String.valueOf(Item.amount), count));
                            }
                            {
                                table.q(createCell("", count));
                            }
                        }
                        {
                            table.q
                                    (createCell(Item.date.format(), count));
                        }
                        count++;
                    }


                    // العنوان: إجمالي العمليات
                    JournalDao journalDao = new JournalDao(act);
                    double laho = journalDao.sumDebit(nid);
                    double alih = journalDao.sumCredit(nid);

                    // G = 2 makes the label take two columns. With له, عليه and the blank cell,
                    // the row fills 2 + 1 + 1 + 1 = 5 columns. A different count would shift every
                    // cell that follows into the wrong column.
                    x1 cello = createBoldCell("اجمالي العمليات");
                    cello.G = 2;
                    table.q(cello);

                    // Totals use US number formatting with grouping, so 1234.5 becomes "1,234.5".
                    // The balance row below uses String.valueOf, so it shows "-150.0" style text
                    // without grouping.
                    table.q(createBoldCell(NumberFormat.getNumberInstance(Locale.US).format(laho))); // خانة له
                    table.q(createBoldCell(NumberFormat.getNumberInstance(Locale.US).format(alih))); // خانة عليه
                    {
                        x1 cello_i = createBoldCell("");
                        cello_i.i = 0;
                        table.q(cello_i);
                    }

                    // العنوان: إجمالي عليه / له
                    {
                        // This uses the same sign rule as the spreadsheet footer. A zero balance
                        // is labelled له.
                        double res = laho - alih;
                        String txt = (res < 0) ? "المبلغ الإجمالي - عليه" : "المبلغ الإجمالي - له";

                        x1 boldCell = createBoldCell(txt);
                        boldCell.G = 2;
                        table.q(boldCell);

                        // createAlignedCell sets G, the field given 2 for the label cell above, so
                        // the balance also takes two columns. The row is 2 + 2 + 1 = 5 cells with
                        // the blank cell below, matching the five-column table.
                        x1 aligned = createAlignedCell
                                (String.valueOf(res), 2);
                        table.q(aligned);
                    }

                    {
                        x1 cello_i = createBoldCell("");
                        cello_i.i = 0;
                        table.q(cello_i);
                    }
                    doc.d(table);
                } catch (c.d.b.k_2 de) {
                    de.printStackTrace();
                } catch (FileNotFoundException fe) {
                    fe.printStackTrace();
                }
                // The document is closed after both catch blocks. A Uri for the file is still
                // returned when table building fails partway.
                doc.close();

                uri = FileProvider.a(this.act, act.getPackageName() + ".provider").b(file);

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
        // From Q onward the folder sits under the app-specific documents directory. Before Q it
        // sits at the root of shared external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            sd = new File(act.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/alMuhasib-Share");
        } else {
            sd = new File(Environment.getExternalStorageDirectory().toString() + "/alMuhasib-Share");
        }
        // mkdir creates only the last folder. If it fails, the returned path does not exist, and
        // opening a file in it later fails.
        if (!sd.exists()) sd.mkdir();
        return sd;
    }
}
