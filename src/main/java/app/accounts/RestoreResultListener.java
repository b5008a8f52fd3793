package app.accounts;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;

import app.biometric.DateValue;
import app.compat.MessagesKt;
import app.backup.Account;
import app.backup.JournalEntry;
import app.ledger.item.JournalItem;
import app.ledger.item.NamedItem;

import com.velronix.almuhasib.ActRecovery;
import com.velronix.almuhasib.R;

import unnamed.AccountDao;
import unnamed.JournalDao;

import java.io.File;
import java.util.ArrayList;

/**
 * Restores the accounts and journal tables from a SQLite backup file, choosing the branch by the
 * file's schema version. The activity is always finished afterwards, and the result argument is
 * not used.
 */
public final class RestoreResultListener<TResult> implements OnSuccessListener<TResult> {
    public final ActRecovery.RecoveryFileCallback holder;
    public final File file;

    public RestoreResultListener(ActRecovery.RecoveryFileCallback recoveryState, File file) {
        this.holder = recoveryState;
        this.file = file;
    }

    @Override
    public void onSuccess(TResult result) {
        // Each table is emptied and refilled in one transaction on the local database, so a copy
        // that fails leaves that table as it was. finally ends an open one and closes the backup.
        SQLiteDatabase local = null;
        SQLiteDatabase backup = null;
        try {
            // Flag 1 is OPEN_READONLY, so the backup file is only read.
            SQLiteDatabase openDatabase = SQLiteDatabase.openDatabase(this.file.getPath(), null, 1);
            int version = openDatabase.getVersion();
            Log.i(this.holder.activity.tag, String.valueOf(version));
            // Only the version is needed to pick a branch. Each table copy below reopens the file
            // on its own.
            openDatabase.close();
            // The older layout uses capitalized tables and columns such as TableAccounts, Id and
            // Name. Fields it lacks are left at their constructor defaults.
            if (version == 20032302) {
                Log.i(this.holder.activity.tag, "DATABASE OLD!");
                ActRecovery activity = this.holder.activity;
                File file = this.file;
                SQLiteDatabase openDatabase2 = SQLiteDatabase.openDatabase(file.getPath(), null, 1);
                backup = openDatabase2;
                AccountDao accountDao = new AccountDao(activity);
                // The local table is emptied before the backup is read. An empty backup table
                // therefore leaves it empty. A failure after this point rolls the table back to
                // its old rows, because the delete is part of the transaction begun here.
                local = accountDao.getWritableDatabase();
                local.beginTransaction();
                accountDao.getWritableDatabase().delete("tableAccounts", null, null);
                Log.d(accountDao.tag, "DONE! DeleteAll Account");
                ArrayList<NamedItem> arrayList2 = new ArrayList<>();
                // All rows are collected before any insert, so reading the backup finishes before
                // writing starts.
                Cursor rawQuery = openDatabase2.rawQuery("SELECT * FROM `TableAccounts`", null);
                for (rawQuery.moveToFirst(); !rawQuery.isAfterLast(); rawQuery.moveToNext()) {
                    NamedItem namedItem = new NamedItem();
                    namedItem.id = rawQuery.getInt(rawQuery.getColumnIndex("Id"));
                    namedItem.name = rawQuery.getString(rawQuery.getColumnIndex("Name"));
                    arrayList2.add(namedItem);
                }
                rawQuery.close();
                for (NamedItem namedItem : arrayList2) {
                    accountDao.insert(new Account(namedItem.id, namedItem.name, 0, -1, 0, new DateValue(), new DateValue()));
                }
                local.setTransactionSuccessful();
                local.endTransaction();
                openDatabase2.close();
                ActRecovery activity2 = this.holder.activity;
                File file2 = this.file;
                SQLiteDatabase openDatabase3 = SQLiteDatabase.openDatabase(file2.getPath(), null, 1);
                backup = openDatabase3;
                JournalDao journalDao = new JournalDao(activity2);
                local = journalDao.getWritableDatabase();
                local.beginTransaction();
                // Same order as for accounts: delete first, then copy. Old Id_Accounts values go
                // into idAccounts.
                journalDao.getWritableDatabase().delete("tableJournal", null, null);
                Log.d(journalDao.tag, "DONE! DeleteAll Journal");
                ArrayList<JournalItem> arrayList3 = new ArrayList<>();
                Cursor rawQuery2 = openDatabase3.rawQuery("SELECT * FROM `TableJournal`", null);
                for (rawQuery2.moveToFirst(); !rawQuery2.isAfterLast(); rawQuery2.moveToNext()) {
                    JournalItem journalItem = new JournalItem();
                    journalItem.id = rawQuery2.getInt(rawQuery2.getColumnIndex("Id"));
                    journalItem.amount = rawQuery2.getDouble(rawQuery2.getColumnIndex("Amount"));
                    journalItem.type = rawQuery2.getInt(rawQuery2.getColumnIndex("Type"));
                    journalItem.details = rawQuery2.getString(rawQuery2.getColumnIndex("Details"));
                    DateValue.parseDate(journalItem.date, rawQuery2.getString(rawQuery2.getColumnIndex("Date")), null, null, 6);
                    journalItem.idAccounts = rawQuery2.getInt(rawQuery2.getColumnIndex("Id_Accounts"));
                    arrayList3.add(journalItem);
                }
                rawQuery2.close();
                for (JournalItem journalItem : arrayList3) {
                    journalDao.insert(new JournalEntry(journalItem.id, journalItem.amount, journalItem.type, journalItem.details, journalItem.date, journalItem.idAccounts, 0, new DateValue(), new DateValue()));
                }
                local.setTransactionSuccessful();
                local.endTransaction();
                openDatabase3.close();
                ActRecovery activity3 = this.holder.activity;
                String str = "تم استعادة قاعدة البيانات بنجاح";
                try {
                    Toast makeText = Toast.makeText(activity3, str, 0);
                    // getView() may return null for text toasts on newer Android. The styling then
                    // throws, and the catch shows a plain toast with the same message.
                    View view = makeText.getView();
                    // Duration 0 is LENGTH_SHORT, and 80 is Gravity.BOTTOM with a 300-pixel
                    // offset. The 17 below is Gravity.CENTER for the text.
                    makeText.setGravity(80, 0, 300);
                    int color = ContextCompat.getColor(activity3, R.color.black);
                    TextView textView = (TextView) view.findViewById(android.R.id.message);
                    textView.setTextColor(color);
                    textView.setGravity(17);
                    view.setBackgroundResource(R.drawable.msg_blue);
                    makeText.show();
                } catch (Exception unused) {
                    Toast.makeText(activity3, str, 0).show();
                }
            } else if (version != 20120901) {
                ActRecovery activity = this.holder.activity;
                try {
                    Toast toast = Toast.makeText(activity, "ملف قاعدة البيانات تالف", 0);
                    View view = toast.getView();
                    toast.setGravity(80, 0, 300);
                    int color = ContextCompat.getColor(activity, R.color.black);
                    TextView textView = (TextView) view.findViewById(android.R.id.message);
                    textView.setTextColor(color);
                    textView.setGravity(17);
                    view.setBackgroundResource(R.drawable.msg_red);
                    toast.show();
                } catch (Exception unused) {
                    Toast.makeText(activity, "ملف قاعدة البيانات تالف", 0).show();
                }
            } else {
                // The newer layout uses lowercase tables and columns and is copied field for
                // field, including sort and both timestamps.
                Log.i(this.holder.activity.tag, "DATABASE NEW!");
                ActRecovery activity = this.holder.activity;
                File file3 = this.file;
                SQLiteDatabase openDatabase4 = SQLiteDatabase.openDatabase(file3.getPath(), null, 1);
                backup = openDatabase4;
                AccountDao accountDao3 = new AccountDao(activity);
                local = accountDao3.getWritableDatabase();
                local.beginTransaction();
                accountDao3.getWritableDatabase().delete("tableAccounts", null, null);
                Log.d(accountDao3.tag, "DONE! DeleteAll Account");
                ArrayList<Account> arrayList4 = new ArrayList<>();
                Cursor rawQuery3 = openDatabase4.rawQuery("SELECT * FROM `tableAccounts`", null);
                // If a column is missing from the backup, getColumnIndex returns -1 and the read
                // throws, which ends in the outer catch.
                for (rawQuery3.moveToFirst(); !rawQuery3.isAfterLast(); rawQuery3.moveToNext()) {
                    Account account2 = new Account();
                    account2.id = rawQuery3.getInt(rawQuery3.getColumnIndex("id"));
                    account2.setName(rawQuery3.getString(rawQuery3.getColumnIndex("name")));
                    account2.type = rawQuery3.getInt(rawQuery3.getColumnIndex("type"));
                    account2.idDir = rawQuery3.getInt(rawQuery3.getColumnIndex("idDir"));
                    account2.sort = rawQuery3.getInt(rawQuery3.getColumnIndex("sort"));
                    DateValue.parseDate(account2.dateInsert, rawQuery3.getString(rawQuery3.getColumnIndex("dateInsert")), null, null, 6);
                    DateValue.parseDate(account2.dateUpdate, rawQuery3.getString(rawQuery3.getColumnIndex("dateUpdate")), null, null, 6);
                    arrayList4.add(account2);
                }
                rawQuery3.close();
                for (Account account2 : arrayList4) {
                    accountDao3.insert(account2);
                }
                local.setTransactionSuccessful();
                local.endTransaction();
                openDatabase4.close();
                ActRecovery activity2 = this.holder.activity;
                File file4 = this.file;
                SQLiteDatabase openDatabase5 = SQLiteDatabase.openDatabase(file4.getPath(), null, 1);
                backup = openDatabase5;
                JournalDao journalDao3 = new JournalDao(activity2);
                local = journalDao3.getWritableDatabase();
                local.beginTransaction();
                journalDao3.getWritableDatabase().delete("tableJournal", null, null);
                Log.d(journalDao3.tag, "DONE! DeleteAll Journal");
                ArrayList<JournalEntry> arrayList5 = new ArrayList<>();
                Cursor rawQuery4 = openDatabase5.rawQuery("SELECT * FROM `tableJournal`", null);
                for (rawQuery4.moveToFirst(); !rawQuery4.isAfterLast(); rawQuery4.moveToNext()) {
                    JournalEntry journalEntry = new JournalEntry();
                    journalEntry.id = rawQuery4.getInt(rawQuery4.getColumnIndex("id"));
                    journalEntry.amount = rawQuery4.getDouble(rawQuery4.getColumnIndex("amount"));
                    journalEntry.type = rawQuery4.getInt(rawQuery4.getColumnIndex("type"));
                    journalEntry.setDetails(rawQuery4.getString(rawQuery4.getColumnIndex("details")));
                    DateValue.parseDate(journalEntry.date, rawQuery4.getString(rawQuery4.getColumnIndex("date")), null, null, 6);
                    journalEntry.idAccounts = rawQuery4.getInt(rawQuery4.getColumnIndex("idAccounts"));
                    journalEntry.sort = rawQuery4.getInt(rawQuery4.getColumnIndex("sort"));
                    DateValue.parseDate(journalEntry.dateInsert, rawQuery4.getString(rawQuery4.getColumnIndex("dateInsert")), null, null, 6);
                    DateValue.parseDate(journalEntry.dateUpdate, rawQuery4.getString(rawQuery4.getColumnIndex("dateUpdate")), null, null, 6);
                    arrayList5.add(journalEntry);
                }
                rawQuery4.close();
                for (JournalEntry journalEntry : arrayList5) {
                    journalDao3.insert(journalEntry);
                }
                local.setTransactionSuccessful();
                local.endTransaction();
                openDatabase5.close();
                ActRecovery activity3 = this.holder.activity;
                String str = "تم استعادة قاعدة البيانات بنجاح";
                try {
                    Toast makeText = Toast.makeText(activity3, str, 0);
                    View view2 = makeText.getView();
                    makeText.setGravity(80, 0, 300);
                    int color = ContextCompat.getColor(activity3, R.color.black);
                    TextView textView2 = (TextView) view2.findViewById(android.R.id.message);
                    textView2.setTextColor(color);
                    textView2.setGravity(17);
                    view2.setBackgroundResource(R.drawable.msg_blue);
                    makeText.show();
                } catch (Exception unused) {
                    Toast.makeText(activity3, str, 0).show();
                }
            }
        } catch (Exception e) {
            // Failures are logged and shown; the failed table keeps its rows.
            Log.e(this.holder.activity.tag, "tempDB " + e.getMessage());
            MessagesKt.showMessage(this.holder.activity, "هناك خطاء ما ...\n\n" + e.getMessage(), R.drawable.msg_red);
        }
        finally {
            if (local != null && local.inTransaction()) local.endTransaction();
            if (backup != null && backup.isOpen()) backup.close();
        }
        // Runs on every path: success, unknown version or exception.
        this.holder.activity.finish();
    }
}
