/*
 * Opens a SQLite database at a caller-chosen file and creates the accounts and journal tables the
 * first time the file has no schema. The two insert methods copy each field of an Account or
 * JournalEntry into ContentValues under the matching column name, insert the row with
 * insertOrThrow, and log it only after the insert succeeds.
 */
package app.backup;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public final class LedgerDbHelper extends SQLiteOpenHelper {
    public LedgerDbHelper(Context context, File file) {
        // The full file path is passed as the database name, so the database lives at that file.
        // The null factory gives the default cursors.
        super(context, file.getPath(), null, 20120901);
    }

    /**
     * Tag used for every Log.i call in this helper.
     */
    public final String tag = "#appmaker.example "+LedgerDbHelper.class.getSimpleName();

    // ---------------------------------------- Create Table ----------------------------------------
    private final static String tableAccounts = "tableAccounts";
    private final static String tableJournal = "tableJournal";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names are quoted with backticks. An INTEGER PRIMARY KEY id is the rowid, so
        // inserting an id that is already used breaks the unique constraint. Dates are stored as
        // TEXT.
        db.execSQL("CREATE TABLE `"+ tableAccounts +"`"
                +"(`id` INTEGER PRIMARY KEY,"
                +" `name` TEXT,"
                +" `type` INTEGER,"
                +" `idDir` INTEGER,"
                +" `sort` INTEGER,"
                +" `dateInsert` TEXT,"
                +" `dateUpdate` TEXT)");

        // These columns mirror JournalEntry field for field, with dates kept as text.
        db.execSQL("CREATE TABLE `"+ tableJournal +"`"
                +"(`id` INTEGER PRIMARY KEY,"
                +" `amount` REAL,"
                +" `type` INTEGER,"
                +" `details` TEXT,"
                +" `date` TEXT,"
                +" `idAccounts` INTEGER,"
                +" `sort` INTEGER,"
                +" `dateInsert` TEXT,"
                +" `dateUpdate` TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {
    }

    // ------------------------------------------ Accounts ------------------------------------------
    public final void insertAccount(Account item) {
        ContentValues values = new ContentValues();

        // Numbers are passed as strings. SQLite's INTEGER column affinity still stores numeric
        // text such as "5" as an integer.
        values.put("id",String.valueOf(item.id));
        values.put("name",item.name);
        values.put("type",item.type);
        values.put("idDir",String.valueOf(item.idDir));
        values.put("sort",String.valueOf(item.sort));
        // Both dates must be non-null, because toString is called on them directly.
        values.put("dateInsert",item.dateInsert.toString());
        values.put("dateUpdate",item.dateUpdate.toString());

        // getWritableDatabase opens or creates the file and runs onCreate when needed.
        // insertOrThrow raises SQLException on a failed insert, such as a duplicate id, so the log
        // line is then skipped.
        getWritableDatabase().insertOrThrow(tableAccounts,null,values);
        Log.i(tag,"Accounts INSERT! "+item);
    }

    // ------------------------------------------ Journal -------------------------------------------
    public final void insertJournal(JournalEntry item) {
        ContentValues values = new ContentValues();

        values.put("id",String.valueOf(item.id));
        // String.valueOf(12.5) gives "12.5", which REAL affinity stores as 12.5.
        values.put("amount",String.valueOf(item.amount));
        values.put("type",String.valueOf(item.type));
        values.put("details",item.details);
        // date, dateInsert and dateUpdate must all be non-null.
        values.put("date",item.date.toString());
        values.put("idAccounts",String.valueOf(item.idAccounts));
        values.put("sort",String.valueOf(item.sort));
        values.put("dateInsert",item.dateInsert.toString());
        values.put("dateUpdate",item.dateUpdate.toString());

        // Same throw-then-log order as insertAccount.
        getWritableDatabase().insertOrThrow(tableJournal,null,values);
        Log.i(tag,"Journal INSERT! "+item);
    }
}
