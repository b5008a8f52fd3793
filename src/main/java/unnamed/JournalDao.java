package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.backup.JournalEntry;
import app.biometric.DateValue;

/**
 * الغرض: الوصول إلى البيانات في جدول الحركات و تصريفها
 */
public final class JournalDao extends DatabaseHelper {
    public final String tag = "#devstudio.example " + JournalDao.class.getSimpleName();

    public JournalDao(Context context) {
        super(context);
    }

    // الأكواد: حاسبة حركات المدين
    public final double sumDebit(int idAccounts) {
        // <مفسر: الأكواد
        String Q = "SELECT " +
                "SUM(`amount`) " +
                "FROM `tableJournal` " +
                "WHERE `type` = " + 1 + " " +
                "AND `idAccounts` = " + idAccounts;
        // type 1 marks a debit entry. SUM without GROUP BY always yields exactly one row, so
        // moveToFirst succeeds even for an account with no entries.
        Cursor cursor = getReadableDatabase().rawQuery(Q, null);
        cursor.moveToFirst();
        double sum = cursor.getDouble(0);
        cursor.close();
        return sum;
    }

    // Debit minus credit, rounded to the three fraction digits that the screens and statements
    // show, so sums that differ only by double arithmetic (0.1 + 0.2 against 0.3) give 0.
    public static double balance(double debit, double credit) {
        return Math.round((debit - credit) * 1000) / 1000.0;
    }

    // الأكواد: حاسبة حركات الدائن
    public final double sumCredit(int idAccounts) {
        // <مفسر: الأكواد
        String Q = "SELECT " +
                "SUM(`amount`) " +
                "FROM `tableJournal` " +
                "WHERE `type` = " + 0 + " " +
                "AND `idAccounts` = " + idAccounts;
        // type 0 marks a credit entry. As in sumDebit, the aggregate always returns a single row.
        Cursor cursor = getReadableDatabase().rawQuery(Q, null);
        cursor.moveToFirst();
        double sum = cursor.getDouble(0);
        cursor.close();
        return sum;
    }

    // الأكواد: حقن المعلومات: الالتزام: من المؤشر إلى الكيان
    public final JournalEntry cursorToJournal(Cursor i) {
        // التحويل
        JournalEntry data = new JournalEntry();
        // Reads the row the cursor already points at and never moves it. Columns are found by
        // name, so the query must select all of them.
        data.id = i.getInt(i.getColumnIndex("id"));
        data.amount = i.getDouble(i.getColumnIndex("amount"));
        // <مفسر: العمل
        data.type = i.getInt(i.getColumnIndex("type"));
        data.setDetails(i.getString(i.getColumnIndex("details")));
        // <مفسر: التاريخ
        DateValue.parseDate(data.date, i.getString(i.getColumnIndex("date")), null, null, 6);
        data.idAccounts = i.getInt(i.getColumnIndex("idAccounts"));
        data.sort = i.getInt(i.getColumnIndex("sort"));

        // <مفسر: التاريخ
        DateValue.parseDate(data.dateInsert, i.getString(i.getColumnIndex("dateInsert")), null, null, 6);
        DateValue.parseDate(data.dateUpdate, i.getString(i.getColumnIndex("dateUpdate")), null, null, 6);
        return data;
    }

    // الأكواد: رص المعلومات: من الكيان إلى الكأس
    public final ContentValues toValues(JournalEntry data){
        ContentValues v = new ContentValues();
        // الأكواد: الجلب: التكويد
        if(data.id < 0){
            // A negative id marks a new entry. It gets the largest stored id plus one, written
            // back into data: if the largest is 41, it gets 42.
            Cursor c = getReadableDatabase().rawQuery("SELECT MAX(`Id`) FROM `tableJournal`", null);
            c.moveToFirst();
            data.id = c.getInt(0) + 1;
            c.close();
        }

        // الأكواد: الالتزام: رص المعلومات من الكيان إلى الكأس
        v.put("id", String.valueOf(data.id));
        // <مفسر: العمل
        v.put("amount", String.valueOf(data.amount));
        // Values go in as text, and the column affinity converts them back. For example, "12.5" is
        // stored as the REAL 12.5 and "1" as the INTEGER 1.
        v.put("type", String.valueOf(data.type));
        v.put("details", data.details);
        // <مفسر: التاريخ
        v.put("date", data.date.toString());
        v.put("idAccounts", String.valueOf(data.idAccounts));
        v.put("sort", String.valueOf(data.sort));
        // date, dateInsert and dateUpdate must be non-null. Their toString text is read back by
        // DateValue.parseDate in cursorToJournal.
        v.put("dateInsert", data.dateInsert.toString());
        v.put("dateUpdate", data.dateUpdate.toString());
        return v;
    }

    // <مفسر: التحديث
    public final void updateEntry(JournalEntry data) {
        // <مفسر: التحديث
        getWritableDatabase().update("tableJournal", toValues(data), "id=" + data.id, null);
        // toValues ran before the where text was built. A negative id was therefore replaced by
        // max+1, which matches no row, so nothing was updated.
        Log.d(tag, "DONE! Update");
    }

    // <مفسر: الإدراج
    public final void insert(JournalEntry data) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            // A duplicate id breaks the PRIMARY KEY and makes insertOrThrow throw. The catch only
            // logs it and throws it on, so the caller knows the entry was not saved.
            writableDatabase.insertOrThrow("tableJournal", null, toValues(data));
            Log.i(tag, data.toString());
            Log.d(tag, "DONE! Insert");
        }

        // تبليغ: حجز الأخطاء
        catch (Exception e) {
            Log.e(tag, "insert: " + e.getMessage());
            throw e;
        }
    }
}
