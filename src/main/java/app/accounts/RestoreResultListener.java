/*
 * Restores the app's accounts and journal tables from a SQLite backup file when a preceding task
 * succeeds, then finishes the recovery activity. The backup's user_version picks the path. One
 * value reads a capitalised layout with few columns and fills the rest with fixed arguments. The
 * other reads a lowercase layout including sort and date columns. Any further value only shows a
 * red toast. Both restore paths do accounts first, then journal, each reopening the backup
 * read-only and running its own local transaction, while local and backup track the handles the
 * finally block must release.
 */
package app.accounts;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.Gravity;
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
 * Generic only to fit OnSuccessListener; the task's result is ignored, and this.file is what gets
 * restored.
 */
public final class RestoreResultListener<TResult> implements OnSuccessListener<TResult> {
    /**
     * Provides the ActRecovery used as Context for the DAOs and toasts, as the log tag source, and
     * as the screen finished at the end.
     */
    public final ActRecovery.RecoveryFileCallback holder;
    /**
     * Path to the backup database, opened several times below, once per step.
     */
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
        // local and backup hold the most recently opened handles, so finally can release whichever
        // is still open when an exception escapes.
        SQLiteDatabase backup = null;
        try {
            // The backup file is only read.
            SQLiteDatabase versionCheck = SQLiteDatabase.openDatabase(this.file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            int version = versionCheck.getVersion();
            Log.i(this.holder.activity.tag, String.valueOf(version));
            // Closed right away; each table step reopens the file on its own.
            versionCheck.close();
            // This value selects the branch logging DATABASE OLD!, whose tables and columns use
            // capitalised names.
            if (version == 20032302) {
                Log.i(this.holder.activity.tag, "DATABASE OLD!");
                ActRecovery activity = this.holder.activity;
                File file = this.file;
                SQLiteDatabase accountsBackup = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                backup = accountsBackup;
                AccountDao accountDao = new AccountDao(activity);
                // The local table is emptied before the backup is read. An empty backup table
                // therefore leaves it empty. A failure after this point rolls the table back to
                // its old rows, because the delete is part of the transaction begun here.
                local = accountDao.getWritableDatabase();
                local.beginTransaction();
                accountDao.getWritableDatabase().delete("tableAccounts", null, null);
                Log.d(accountDao.tag, "DONE! DeleteAll Account");
                ArrayList<NamedItem> namedItems = new ArrayList<>();
                // SQLite matches table names without regard to case, so this also finds a table
                // created as tableAccounts.
                Cursor accountsCursor = accountsBackup.rawQuery("SELECT * FROM `TableAccounts`", null);
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop body never runs.
                for (accountsCursor.moveToFirst(); !accountsCursor.isAfterLast(); accountsCursor.moveToNext()) {
                    NamedItem namedItem = new NamedItem();
                    // Column names must match the backup's; getColumnIndex returns -1 for a
                    // missing one.
                    namedItem.id = accountsCursor.getInt(accountsCursor.getColumnIndex("Id"));
                    namedItem.name = accountsCursor.getString(accountsCursor.getColumnIndex("Name"));
                    namedItems.add(namedItem);
                }
                // All rows are buffered in memory and the cursor closed before any insert into the
                // local database.
                accountsCursor.close();
                for (NamedItem namedItem : namedItems) {
                    // The backup gives only id and name; the other constructor arguments are the
                    // fixed values 0, -1, 0 and two fresh DateValue objects.
                    accountDao.insert(new Account(namedItem.id, namedItem.name, 0, -1, 0, new DateValue(), new DateValue()));
                }
                // Marking success before endTransaction commits the delete and inserts; without
                // it, endTransaction would roll them back.
                local.setTransactionSuccessful();
                local.endTransaction();
                // Closed here, so finally deals only with the journal handle assigned next.
                accountsBackup.close();
                SQLiteDatabase journalBackup = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                backup = journalBackup;
                JournalDao journalDao = new JournalDao(activity);
                // The accounts transaction is committed by now, so a failure in the journal step
                // rolls back only tableJournal and keeps the restored accounts.
                local = journalDao.getWritableDatabase();
                local.beginTransaction();
                journalDao.getWritableDatabase().delete("tableJournal", null, null);
                Log.d(journalDao.tag, "DONE! DeleteAll Journal");
                ArrayList<JournalItem> journalItems = new ArrayList<>();
                Cursor journalCursor = journalBackup.rawQuery("SELECT * FROM `TableJournal`", null);
                for (journalCursor.moveToFirst(); !journalCursor.isAfterLast(); journalCursor.moveToNext()) {
                    JournalItem journalItem = new JournalItem();
                    journalItem.id = journalCursor.getInt(journalCursor.getColumnIndex("Id"));
                    journalItem.amount = journalCursor.getDouble(journalCursor.getColumnIndex("Amount"));
                    journalItem.type = journalCursor.getInt(journalCursor.getColumnIndex("Type"));
                    journalItem.details = journalCursor.getString(journalCursor.getColumnIndex("Details"));
                    // The Date column's text is passed to DateValue.parseDate together with the
                    // item's date object.
                    DateValue.parseDate(journalItem.date, journalCursor.getString(journalCursor.getColumnIndex("Date")), null, null, 6);
                    journalItem.idAccounts = journalCursor.getInt(journalCursor.getColumnIndex("Id_Accounts"));
                    journalItems.add(journalItem);
                }
                journalCursor.close();
                for (JournalItem journalItem : journalItems) {
                    // The last three constructor arguments are fixed: 0 and two fresh DateValue
                    // objects, since this layout carries no such columns.
                    journalDao.insert(new JournalEntry(journalItem.id, journalItem.amount, journalItem.type, journalItem.details, journalItem.date, journalItem.idAccounts, 0, new DateValue(), new DateValue()));
                }
                local.setTransactionSuccessful();
                local.endTransaction();
                journalBackup.close();
                // Both restore paths end with this same message on a blue background; the
                // unrecognised-version path uses a red one.
                String message = "تم استعادة قاعدة البيانات بنجاح";
                try {
                    Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                    // Any exception while styling through the toast's own view, for example a null
                    // getView, falls back to the plain toast in the catch.
                    View view = toast.getView();
                    // Placed at the bottom, raised 300 pixels from the edge.
                    toast.setGravity(Gravity.BOTTOM, 0, 300);
                    int color = ContextCompat.getColor(activity, R.color.black);
                    TextView textView = (TextView) view.findViewById(android.R.id.message);
                    textView.setTextColor(color);
                    textView.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.drawable.msg_blue);
                    toast.show();
                } catch (Exception unused) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            } else if (version != 20120901) {
                ActRecovery activity = this.holder.activity;
                try {
                    Toast toast = Toast.makeText(activity, "ملف قاعدة البيانات تالف", Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    toast.setGravity(Gravity.BOTTOM, 0, 300);
                    int color = ContextCompat.getColor(activity, R.color.black);
                    TextView textView = (TextView) view.findViewById(android.R.id.message);
                    textView.setTextColor(color);
                    textView.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.drawable.msg_red);
                    toast.show();
                } catch (Exception unused) {
                    Toast.makeText(activity, "ملف قاعدة البيانات تالف", Toast.LENGTH_SHORT).show();
                }
            } else {
                // This layout holds every column, so Account and JournalEntry objects are filled
                // straight from the backup and inserted as read.
                Log.i(this.holder.activity.tag, "DATABASE NEW!");
                ActRecovery activity = this.holder.activity;
                File file = this.file;
                SQLiteDatabase accountsBackup = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                backup = accountsBackup;
                AccountDao accountDao = new AccountDao(activity);
                local = accountDao.getWritableDatabase();
                local.beginTransaction();
                accountDao.getWritableDatabase().delete("tableAccounts", null, null);
                Log.d(accountDao.tag, "DONE! DeleteAll Account");
                ArrayList<Account> accounts = new ArrayList<>();
                // Unlike the other branch, type, idDir, sort and both date columns come from the
                // backup instead of fixed values.
                Cursor accountsCursor = accountsBackup.rawQuery("SELECT * FROM `tableAccounts`", null);
                for (accountsCursor.moveToFirst(); !accountsCursor.isAfterLast(); accountsCursor.moveToNext()) {
                    Account account = new Account();
                    account.id = accountsCursor.getInt(accountsCursor.getColumnIndex("id"));
                    account.setName(accountsCursor.getString(accountsCursor.getColumnIndex("name")));
                    account.type = accountsCursor.getInt(accountsCursor.getColumnIndex("type"));
                    account.idDir = accountsCursor.getInt(accountsCursor.getColumnIndex("idDir"));
                    account.sort = accountsCursor.getInt(accountsCursor.getColumnIndex("sort"));
                    DateValue.parseDate(account.dateInsert, accountsCursor.getString(accountsCursor.getColumnIndex("dateInsert")), null, null, 6);
                    DateValue.parseDate(account.dateUpdate, accountsCursor.getString(accountsCursor.getColumnIndex("dateUpdate")), null, null, 6);
                    accounts.add(account);
                }
                accountsCursor.close();
                for (Account account : accounts) {
                    accountDao.insert(account);
                }
                // Commits the accounts before the journal step begins.
                local.setTransactionSuccessful();
                local.endTransaction();
                accountsBackup.close();
                // Reopened for the journal step; backup is reassigned so finally closes this
                // handle if something fails.
                SQLiteDatabase journalBackup = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                backup = journalBackup;
                JournalDao journalDao = new JournalDao(activity);
                local = journalDao.getWritableDatabase();
                local.beginTransaction();
                journalDao.getWritableDatabase().delete("tableJournal", null, null);
                Log.d(journalDao.tag, "DONE! DeleteAll Journal");
                ArrayList<JournalEntry> entries = new ArrayList<>();
                Cursor journalCursor = journalBackup.rawQuery("SELECT * FROM `tableJournal`", null);
                for (journalCursor.moveToFirst(); !journalCursor.isAfterLast(); journalCursor.moveToNext()) {
                    JournalEntry journalEntry = new JournalEntry();
                    journalEntry.id = journalCursor.getInt(journalCursor.getColumnIndex("id"));
                    journalEntry.amount = journalCursor.getDouble(journalCursor.getColumnIndex("amount"));
                    journalEntry.type = journalCursor.getInt(journalCursor.getColumnIndex("type"));
                    journalEntry.setDetails(journalCursor.getString(journalCursor.getColumnIndex("details")));
                    DateValue.parseDate(journalEntry.date, journalCursor.getString(journalCursor.getColumnIndex("date")), null, null, 6);
                    journalEntry.idAccounts = journalCursor.getInt(journalCursor.getColumnIndex("idAccounts"));
                    // sort and both date columns are copied too, so the restored entries keep the
                    // backup's order fields and timestamps.
                    journalEntry.sort = journalCursor.getInt(journalCursor.getColumnIndex("sort"));
                    DateValue.parseDate(journalEntry.dateInsert, journalCursor.getString(journalCursor.getColumnIndex("dateInsert")), null, null, 6);
                    DateValue.parseDate(journalEntry.dateUpdate, journalCursor.getString(journalCursor.getColumnIndex("dateUpdate")), null, null, 6);
                    entries.add(journalEntry);
                }
                journalCursor.close();
                for (JournalEntry journalEntry : entries) {
                    journalDao.insert(journalEntry);
                }
                // Commits the journal; after this, nothing is rolled back.
                local.setTransactionSuccessful();
                local.endTransaction();
                journalBackup.close();
                String message = "تم استعادة قاعدة البيانات بنجاح";
                try {
                    Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    toast.setGravity(Gravity.BOTTOM, 0, 300);
                    int color = ContextCompat.getColor(activity, R.color.black);
                    TextView textView = (TextView) view.findViewById(android.R.id.message);
                    textView.setTextColor(color);
                    textView.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.drawable.msg_blue);
                    toast.show();
                } catch (Exception unused) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Failures are logged and shown; the failed table keeps its rows.
            Log.e(this.holder.activity.tag, "tempDB " + e.getMessage());
            MessagesKt.showMessage(this.holder.activity, "هناك خطاء ما ...\n\n" + e.getMessage(), R.drawable.msg_red);
        }
        finally {
            // inTransaction keeps finally from ending a transaction that the normal path already
            // ended, which would throw; an open one ends without success and rolls back.
            if (local != null && local.inTransaction()) local.endTransaction();
            // isOpen skips a handle that was already closed on the normal path.
            if (backup != null && backup.isOpen()) backup.close();
        }
        // Reached after a restore, after the unrecognised-version toast, and after a caught
        // exception, so the recovery screen closes whatever the outcome.
        this.holder.activity.finish();
    }
}
