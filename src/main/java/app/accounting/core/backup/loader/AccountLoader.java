/*
 * Turns each row of the old accounts table into an AccountRecord, in cursor order, for a caller to
 * import. readAll is the only entry point and keeps no state between calls. Each call looks the
 * file up in the app's database folder, walks a cursor from first row to last, and closes the
 * database in a finally block.
 */
package app.accounting.core.backup.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Reads the accounts of the previous version's database "alMuhasib" (table TableAccounts with the
 * columns Id and Name). The file is opened read-only. Without the file there is nothing to
 * import: the list is empty and no file is created.
 */
public final class AccountLoader {
    /**
     * Used only to resolve the database path, so any context of this app resolves the same file.
     */
    public final Context context;

    public AccountLoader(Context context) {
        this.context = context;
    }

    public final ArrayList<AccountRecord> readAll() {
        ArrayList<AccountRecord> items = new ArrayList<>();
        // getDatabasePath only builds the path under the app's database folder. The existence
        // check that follows decides whether anything is opened.
        java.io.File file = context.getDatabasePath("alMuhasib");
        if (!file.exists()) return items;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM `TableAccounts`", null);
            // On an empty table isAfterLast is already true after moveToFirst, so the loop body
            // never runs and the list comes back empty.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                AccountRecord item = new AccountRecord();
                // Columns are found by name on every row, so the order of columns in SELECT * does
                // not matter.
                item.id = cursor.getInt(cursor.getColumnIndex("Id"));
                item.name = cursor.getString(cursor.getColumnIndex("Name"));
                items.add(item);
            }
            cursor.close();
        } finally {
            // Runs even when rawQuery or a read throws; the exception still reaches the caller,
            // and no partial list is returned.
            db.close();
        }
        return items;
    }

    /**
     * Plain mutable holder filled field by field in readAll; until a row sets them, id is 0 and
     * name is null.
     */
    public static final class AccountRecord {
        public int id;
        public String name;

        @Override
        public String toString() {
            return "AccountRecord(id=" + id + ", name=" + name + ")";
        }
    }
}
