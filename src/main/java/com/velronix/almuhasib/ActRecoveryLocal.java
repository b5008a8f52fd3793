/*
 * Lists backup files from the local backup folder and, on a tap, replaces the local accounts and
 * journal tables with the rows of the chosen file. onCreate shows the folder path and fills
 * LocalFileAdapter with every file whose last extension is alMuhasib-Backup. LocalRestoreCallback
 * opens the chosen file as a read-only SQLite database and restores tableAccounts, then
 * tableJournal. Each table gets its own transaction: delete all local rows, read every backup row
 * into memory, insert them, then commit. restore shares its open databases with invoke through two
 * fields, so failures are cleaned up in one place.
 */
package com.velronix.almuhasib;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accounts.BackupHelper;
import app.accounts.LocalFileAdapter;
import app.backup.Account;
import app.backup.JournalEntry;
import app.biometric.DateValue;
import app.compat.MessagesKt;
import app.ui.binding.ListWithTitleBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import unnamed.AccountDao;
import unnamed.JournalDao;

import java.io.File;
import java.util.ArrayList;

public final class ActRecoveryLocal extends AppCompatActivity {

    public final Lazy viewBinding;
    /**
     * Created in onCreate with LocalRestoreCallback as its click handler; onCreate then appends
     * the matching files to its list.
     */
    public LocalFileAdapter adapter;

    /**
     * Zero-argument function given to LazyKt.lazy, so act_recovery_local is inflated once, on the
     * first getViewBinding call.
     */
    class LocalRecoveryViewInflater extends Lambda<ListWithTitleBinding> implements Function0<ListWithTitleBinding> {

        LocalRecoveryViewInflater() {
            super(0);
        }

        /**
         * Checks the list, the empty panel and the path text in order. i holds the id being looked
         * up, so a missing view is named in the exception.
         */
        @Override
        public final ListWithTitleBinding invoke() {

            View v = ActRecoveryLocal.this.getLayoutInflater().inflate(R.layout.act_recovery_local, null, false);
            int i = R.id.lst;
            RecyclerView list = v.findViewById(R.id.lst);
            if (list != null) {
                i = R.id.pnlEmpty;
                LinearLayout pnlEmpty = v.findViewById(R.id.pnlEmpty);
                if (pnlEmpty != null) {
                    i = R.id.txtPath;
                    TextView txtPath = v.findViewById(R.id.txtPath);
                    if (txtPath != null) {
                        return new ListWithTitleBinding(((LinearLayout) v), list, pnlEmpty, txtPath);
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i)));
        }

    }

    public ActRecoveryLocal() {
        this.viewBinding = LazyKt.lazy(new LocalRecoveryViewInflater());
    }

    public final ListWithTitleBinding getViewBinding() {
        return (ListWithTitleBinding) viewBinding.getValue();
    }

    /**
     * Click handler given to LocalFileAdapter. It receives the chosen backup as an untyped
     * argument, which restore casts to File.
     */
    class LocalRestoreCallback extends Lambda implements Function1 {
        // The local database while a table is replaced in a transaction, and the open backup:
        // invoke ends and closes them when the restore fails part way.
        SQLiteDatabase restoreDb;
        SQLiteDatabase backupDb;

        /**
         * Any RuntimeException becomes an on-screen message instead of a crash; this covers SQLite
         * errors, a failed cast and the null checks on column values. After a success both fields
         * point at a database that is out of its transaction and closed, so the finally block does
         * nothing. After a failure, endTransaction without setTransactionSuccessful rolls the open
         * stage back.
         */
        @Override
        public final Unit invoke(Object obj) {
            try {
                return restore(obj);
            } catch (RuntimeException e) {
                // The failed table keeps its rows and the screen stays open.
                Log.e("ActRecoveryLocal", String.valueOf(e.getMessage()));
                MessagesKt.showMessage(ActRecoveryLocal.this, "هناك خطاء ما ...\n\n" + e.getMessage(), R.drawable.msg_red);
                return Unit.INSTANCE;
            } finally {
                if (restoreDb != null && restoreDb.inTransaction()) restoreDb.endTransaction();
                if (backupDb != null && backupDb.isOpen()) backupDb.close();
            }
        }

        /**
         * Expects obj to be the File picked in the list; anything else fails the cast with
         * ClassCastException, which invoke catches. Accounts are always restored before the
         * journal.
         */
        final Unit restore(Object obj) {

            File f = (File) obj;
            ActRecoveryLocal local = ActRecoveryLocal.this;
            // The backup file is only read, never written.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            backupDb = db;
            AccountDao accountDao = new AccountDao(local);
            // All local accounts are deleted before the backup is read. If a read or null check
            // fails after this point, the transaction gives the local table its rows back.
            restoreDb = accountDao.getWritableDatabase();
            restoreDb.beginTransaction();
            accountDao.getWritableDatabase().delete("tableAccounts", null, null);
            Log.d(accountDao.tag, "DONE! DeleteAll Account");
            ArrayList<Account> accounts = new ArrayList<>();

            String accountsSql = "SELECT * FROM `tableAccounts`";
            // Every backup row is read into memory and checked before any insert, so a null name
            // or date stops the stage before any backup row is written.
            Cursor accountsCursor = db.rawQuery(accountsSql, null);
            // On an empty table moveToFirst leaves the cursor after the last row. The loop is then
            // skipped, and the local table ends up empty once the stage commits.
            accountsCursor.moveToFirst();
            while (!accountsCursor.isAfterLast()) {
                Account entry = new Account();
                // Columns are looked up by name, so the column order in the backup does not
                // matter.
                entry.id = accountsCursor.getInt(accountsCursor.getColumnIndex("id"));

                String name = accountsCursor.getString(accountsCursor.getColumnIndex("name"));
                Intrinsics.checkNotNullExpressionValue(name, "i.getString(i.getColumnIndex(Col.Account.name))");
                entry.setName(name);

                entry.type = accountsCursor.getInt(accountsCursor.getColumnIndex("type"));
                entry.idDir = accountsCursor.getInt(accountsCursor.getColumnIndex("idDir"));
                entry.sort = accountsCursor.getInt(accountsCursor.getColumnIndex("sort"));
                String dateInsert = accountsCursor.getString(accountsCursor.getColumnIndex("dateInsert"));
                Intrinsics.checkNotNullExpressionValue(dateInsert, "i.getString(i.getColumnI…(Col.Account.dateInsert))");
                DateValue.parseDate(entry.dateInsert, dateInsert, null, null, 6);
                String dateUpdate = accountsCursor.getString(accountsCursor.getColumnIndex("dateUpdate"));
                Intrinsics.checkNotNullExpressionValue(dateUpdate, "i.getString(i.getColumnI…(Col.Account.dateUpdate))");
                DateValue.parseDate(entry.dateUpdate, dateUpdate, null, null, 6);
                accounts.add(entry);
                accountsCursor.moveToNext();
            }
            accountsCursor.close();
            // accountDao.insert is called once per collected row, in the order the backup returned
            // them.
            for (Account e : accounts) {
                accountDao.insert(e);
            }
            // Commits the accounts stage so the delete and the inserts stay. The backup handle is
            // then closed before the journal stage opens a fresh one.
            restoreDb.setTransactionSuccessful();
            restoreDb.endTransaction();
            db.close();

            // The accounts restore is committed by this point. A failure below rolls back only
            // tableJournal and leaves the restored accounts in place.
            db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            backupDb = db;
            JournalDao journalDao = new JournalDao(local);
            restoreDb = journalDao.getWritableDatabase();
            // One transaction covers both the delete of every local journal row and the inserts
            // from the backup, as in the accounts stage.
            restoreDb.beginTransaction();
            journalDao.getWritableDatabase().delete("tableJournal", null, null);
            Log.d(journalDao.tag, "DONE! DeleteAll Journal");
            ArrayList<JournalEntry> entries = new ArrayList<>();
            String journalSql = "SELECT * FROM `tableJournal`";
            Cursor journalCursor = db.rawQuery(journalSql, null);
            journalCursor.moveToFirst();
            while (!journalCursor.isAfterLast()) {
                JournalEntry entry = new JournalEntry();
                entry.id = journalCursor.getInt(journalCursor.getColumnIndex("id"));
                // amount is read as a double; idAccounts is later copied unchanged from the backup
                // row.
                entry.amount = journalCursor.getDouble(journalCursor.getColumnIndex("amount"));
                entry.type = journalCursor.getInt(journalCursor.getColumnIndex("type"));
                String details = journalCursor.getString(journalCursor.getColumnIndex("details"));
                Intrinsics.checkNotNullExpressionValue(details, "i.getString(i.getColumnIndex(Col.Journal.details))");
                entry.setDetails(details);
                String date = journalCursor.getString(journalCursor.getColumnIndex("date"));
                Intrinsics.checkNotNullExpressionValue(date, "i.getString(i.getColumnIndex(Col.Journal.date))");
                DateValue.parseDate(entry.date, date, null, null, 6);
                entry.idAccounts = journalCursor.getInt(journalCursor.getColumnIndex("idAccounts"));
                entry.sort = journalCursor.getInt(journalCursor.getColumnIndex("sort"));
                String entryDateInsert = journalCursor.getString(journalCursor.getColumnIndex("dateInsert"));
                Intrinsics.checkNotNullExpressionValue(entryDateInsert, "i.getString(i.getColumnI…(Col.Journal.dateInsert))");
                DateValue.parseDate(entry.dateInsert, entryDateInsert, null, null, 6);
                String entryDateUpdate = journalCursor.getString(journalCursor.getColumnIndex("dateUpdate"));
                Intrinsics.checkNotNullExpressionValue(entryDateUpdate, "i.getString(i.getColumnI…(Col.Journal.dateUpdate))");
                DateValue.parseDate(entry.dateUpdate, entryDateUpdate, null, null, 6);
                entries.add(entry);
                journalCursor.moveToNext();
            }
            journalCursor.close();
            for (JournalEntry e : entries) {
                journalDao.insert(e);
            }
            // Commits the journal stage. The success toast and finish are reached only after both
            // stages have committed.
            restoreDb.setTransactionSuccessful();
            restoreDb.endTransaction();
            db.close();

            Toast.makeText(ActRecoveryLocal.this, "تم استعادة قاعدة البيانات بنجاح", Toast.LENGTH_SHORT).show();
            finish();
            return Unit.INSTANCE;
        }

        LocalRestoreCallback() {
            super(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListWithTitleBinding v = getViewBinding();
        setContentView(v.root);

        TextView txtPath = getViewBinding().txtPath;
        // Shows the path of the same folder that is scanned below for backups.
        txtPath.setText(BackupHelper.getBackupFolder(this).getPath());

        adapter = new LocalFileAdapter(this, new ActRecoveryLocal.LocalRestoreCallback());
        RecyclerView lst = getViewBinding().lst;
        // A grid with span count 1 lays the items out as a single column.
        lst.setLayoutManager(new GridLayoutManager(this, 1));
        LocalFileAdapter localFileAdapter = this.adapter;
        // The adapter was assigned just above, so this branch always runs.
        if (localFileAdapter != null) {
            lst.setAdapter(localFileAdapter);
            File folder = BackupHelper.getBackupFolder(this);
            // listFiles returns null when the path is not a readable directory; that case falls
            // through to the empty panel.
            File[] files = folder.listFiles();
            boolean filesFind = false;
            if (files != null) {

                for (File file : files) {
                    String name = file.getName();
                    // The extension is the text after the last dot, or empty when there is none.
                    // So "a.b.alMuhasib-Backup" matches, while "notes" and
                    // "x.alMuhasib-Backup.old" do not.
                    String extension = StringsKt.substringAfterLast(name, '.', "");
                    if (Intrinsics.areEqual(extension, "alMuhasib-Backup")) {

                        LocalFileAdapter localFileAdapter2 = this.adapter;
                        if (localFileAdapter2 != null) {
                            localFileAdapter2.files.add(file);
                            // Each match is announced at the index of the new last item, so the
                            // third match notifies position 2.
                            localFileAdapter2.notifyItemInserted(localFileAdapter2.files.size() - 1);
                            filesFind = true;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapterListRecoveryLocal");
                            throw null;
                        }
                    }
                }
            }
            // filesFind turns true on the first match, so the empty panel shows only when no file
            // in the folder matched.
            if (!filesFind) {
                LinearLayout pnlEmpty = getViewBinding().pnlEmpty;
                pnlEmpty.setVisibility(View.VISIBLE);
            }
            return;
        }

        Intrinsics.throwUninitializedPropertyAccessException("adapterListRecoveryLocal");
        throw null;
    }
}
