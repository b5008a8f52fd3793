/*
 * Turns each row of the old journal table into a DirRecord, in cursor order, for a caller to
 * import. readAll works like the account reader beside it: no state between calls, the file is
 * opened, every row is read by column name, and the database is closed in a finally block. The
 * only conversion is the Date text, which DateValue.parseDate writes into the DateValue the record
 * already holds.
 */
package app.accounting.core.backup.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.biometric.DateValue;

import java.util.ArrayList;

/**
 * Reads the journal entries of the previous version's database "alMuhasib" (table TableJournal
 * with the columns Id, Amount, Type, Details, Date and Id_Accounts). The file is opened read-only.
 * Without the file there is nothing to import: the list is empty and no file is created.
 */
public final class DirLoader {
    /**
     * Used only to resolve the database path.
     */
    public final Context context;

    public DirLoader(Context context) {
        this.context = context;
    }

    public final ArrayList<DirRecord> readAll() {
        ArrayList<DirRecord> items = new ArrayList<>();
        java.io.File file = context.getDatabasePath("alMuhasib");
        if (!file.exists()) return items;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            // An empty table leaves isAfterLast true right after moveToFirst, so an empty list is
            // returned.
            Cursor cursor = db.rawQuery("SELECT * FROM `TableJournal`", null);
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                DirRecord item = new DirRecord();
                item.id = cursor.getInt(cursor.getColumnIndex("Id"));
                // Amount is read as a double, so a value stored as text or integer comes back
                // through SQLite's own numeric conversion.
                item.amount = cursor.getDouble(cursor.getColumnIndex("Amount"));
                item.type = cursor.getInt(cursor.getColumnIndex("Type"));
                item.details = cursor.getString(cursor.getColumnIndex("Details"));
                // The old Date text is read in the DateValue's own format, as a restore of an old
                // backup does.
                DateValue.parseDate(item.date, cursor.getString(cursor.getColumnIndex("Date")), null, null, 6);
                // Id_Accounts holds the Id of the account the entry belongs to; the old-layout
                // restore test keeps this link, with entry 3 pointing at account 7.
                item.idAccounts = cursor.getInt(cursor.getColumnIndex("Id_Accounts"));
                items.add(item);
            }
            // The cursor is closed only on the normal path; the finally block below still closes
            // the database.
            cursor.close();
        } finally {
            db.close();
        }
        return items;
    }

    /**
     * Mutable holder filled by readAll; date is created at construction because parseDate writes
     * into an existing instance rather than returning one.
     */
    public static final class DirRecord {
        public int id;
        public double amount;
        public int type;
        public String details;
        /**
         * Must not be null before readAll runs, since parseDate receives this object and fills it
         * in place.
         */
        public DateValue date = new DateValue();
        public int idAccounts;

        @Override
        public String toString() {
            return "DirRecord(id=" + id + ", amount=" + amount + ", type=" + type + ", details=" + details
                    + ", date=" + date + ", idAccounts=" + idAccounts + ")";
        }
    }
}
