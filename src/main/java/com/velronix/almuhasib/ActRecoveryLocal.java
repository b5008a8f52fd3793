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

/**
 * Lists backup files in the local backup folder. The chosen file replaces the contents of the
 * accounts and journal tables.
 */
public final class ActRecoveryLocal extends AppCompatActivity {

    public final Lazy viewBinding;
    public LocalFileAdapter adapter;

    /**
     * i holds the ID being looked up, so the exception names the first view the layout lacks.
     */
    class LocalRecoveryViewInflater extends Lambda<ListWithTitleBinding> implements Function0<ListWithTitleBinding> {

        LocalRecoveryViewInflater() {
            super(0);
        }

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
     * Tap handler for a local backup. It restores accounts and then the journal, shows a success
     * toast and closes the screen.
     */
    class LocalRestoreCallback extends Lambda implements Function1 {
        // The local database while a table is replaced in a transaction, and the open backup:
        // invoke ends and closes them when the restore fails part way.
        SQLiteDatabase restoreDb;
        SQLiteDatabase backupDb;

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

        final Unit restore(Object obj) {

            File f = (File) obj;
            Intrinsics.checkNotNullParameter(f, "f");
            ActRecoveryLocal local = ActRecoveryLocal.this;
            Intrinsics.checkNotNullParameter(local, "context");
            Intrinsics.checkNotNullParameter(f, "file");
            // Flag 1 is OPEN_READONLY, so the backup file is only read, never written.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, 1);
            backupDb = db;
            AccountDao dao = new AccountDao(local);
            // All local accounts are deleted before the backup is read. If a read or null check
            // fails after this point, the transaction gives the local table its rows back.
            restoreDb = dao.getWritableDatabase();
            restoreDb.beginTransaction();
            dao.getWritableDatabase().delete("tableAccounts", null, null);
            Log.d(dao.tag, "DONE! DeleteAll Account");
            ArrayList<Account> list = new ArrayList<>();

            String SQL = "SELECT * FROM `tableAccounts`";
            Cursor i = db.rawQuery(SQL, null);
            Intrinsics.checkNotNullExpressionValue(i, "db.rawQuery(SQL, null)");
            // For an empty backup table, moveToFirst leaves the cursor after the last row. The
            // loop then never runs, and the local table ends up empty.
            i.moveToFirst();
            while (!i.isAfterLast()) {
                Account entry = new Account();
                entry.id = i.getInt(i.getColumnIndex("id"));

                String str = i.getString(i.getColumnIndex("name"));
                // A NULL name, dateInsert or dateUpdate makes these checks throw, which stops the
                // restore part way through.
                Intrinsics.checkNotNullExpressionValue(str, "i.getString(i.getColumnIndex(Col.Account.name))");
                entry.setName(str);

                entry.type = i.getInt(i.getColumnIndex("type"));
                entry.idDir = i.getInt(i.getColumnIndex("idDir"));
                entry.sort = i.getInt(i.getColumnIndex("sort"));
                String dateInsert = i.getString(i.getColumnIndex("dateInsert"));
                Intrinsics.checkNotNullExpressionValue(dateInsert, "i.getString(i.getColumnI…(Col.Account.dateInsert))");
                DateValue.parseDate(entry.dateInsert, dateInsert, null, null, 6);
                String dateUpdate = i.getString(i.getColumnIndex("dateUpdate"));
                Intrinsics.checkNotNullExpressionValue(dateUpdate, "i.getString(i.getColumnI…(Col.Account.dateUpdate))");
                DateValue.parseDate(entry.dateUpdate, dateUpdate, null, null, 6);
                list.add(entry);
                i.moveToNext();
            }
            i.close();
            // All rows are collected before any insert, so the backup cursor is fully read before
            // local writes begin.
            for (Account e : list) {
                dao.insert(e);
            }
            restoreDb.setTransactionSuccessful();
            restoreDb.endTransaction();
            db.close();

            // Accounts are restored before the journal. The same steps repeat for tableJournal
            // with a new read-only handle.
            local = ActRecoveryLocal.this;
            Intrinsics.checkNotNullParameter(local, "context");
            Intrinsics.checkNotNullParameter(f, "file");
            db = SQLiteDatabase.openDatabase(f.getPath(), null, 1);
            backupDb = db;
            JournalDao dao2 = new JournalDao(local);
            restoreDb = dao2.getWritableDatabase();
            restoreDb.beginTransaction();
            // As with accounts, local journal rows are gone before the first backup row is read.
            dao2.getWritableDatabase().delete("tableJournal", null, null);
            Log.d(dao2.tag, "DONE! DeleteAll Journal");
            ArrayList<JournalEntry> list2 = new ArrayList<>();
            String SQL2 = "SELECT * FROM `tableJournal`";
            Cursor i2 = db.rawQuery(SQL2, null);
            Intrinsics.checkNotNullExpressionValue(i2, "db.rawQuery(SQL, null)");
            i2.moveToFirst();
            while (!i2.isAfterLast()) {
                JournalEntry entry = new JournalEntry();
                entry.id = i2.getInt(i2.getColumnIndex("id"));
                entry.amount = i2.getDouble(i2.getColumnIndex("amount"));
                entry.type = i2.getInt(i2.getColumnIndex("type"));
                String str2 = i2.getString(i2.getColumnIndex("details"));
                Intrinsics.checkNotNullExpressionValue(str2, "i.getString(i.getColumnIndex(Col.Journal.details))");
                entry.setDetails(str2);
                String date = i2.getString(i2.getColumnIndex("date"));
                Intrinsics.checkNotNullExpressionValue(date, "i.getString(i.getColumnIndex(Col.Journal.date))");
                DateValue.parseDate(entry.date, date, null, null, 6);
                entry.idAccounts = i2.getInt(i2.getColumnIndex("idAccounts"));
                entry.sort = i2.getInt(i2.getColumnIndex("sort"));
                String dateInsert2 = i2.getString(i2.getColumnIndex("dateInsert"));
                Intrinsics.checkNotNullExpressionValue(dateInsert2, "i.getString(i.getColumnI…(Col.Journal.dateInsert))");
                DateValue.parseDate(entry.dateInsert, dateInsert2, null, null, 6);
                String dateUpdate2 = i2.getString(i2.getColumnIndex("dateUpdate"));
                Intrinsics.checkNotNullExpressionValue(dateUpdate2, "i.getString(i.getColumnI…(Col.Journal.dateUpdate))");
                DateValue.parseDate(entry.dateUpdate, dateUpdate2, null, null, 6);
                list2.add(entry);
                i2.moveToNext();
            }
            i2.close();
            for (JournalEntry e : list2) {
                dao2.insert(e);
            }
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
        Intrinsics.checkNotNullExpressionValue(v, "v");
        setContentView(v.root);

        TextView txtPath = getViewBinding().txtPath;
        Intrinsics.checkNotNullExpressionValue(txtPath, "v.txtPath");
        // Shows the folder being searched, so an empty list can be checked against the path.
        txtPath.setText(BackupHelper.getBackupFolder(this).getPath());

        adapter = new LocalFileAdapter(this, new ActRecoveryLocal.LocalRestoreCallback());
        RecyclerView lst = getViewBinding().lst;
        Intrinsics.checkNotNullExpressionValue(lst, "v.lst");
        lst.setLayoutManager(new GridLayoutManager(this, 1));
        RecyclerView lst2 = getViewBinding().lst;
        Intrinsics.checkNotNullExpressionValue(lst2, "v.lst");
        LocalFileAdapter localFileAdapter = this.adapter;
        if (localFileAdapter != null) {
            lst2.setAdapter(localFileAdapter);
            File folder = BackupHelper.getBackupFolder(this);
            // listFiles returns null when the folder doesn't exist or can't be listed. That case
            // is treated the same as no matching files.
            File[] files = folder.listFiles();
            boolean filesFind = false;
            if (files != null) {

                for (File file : files) {
                    Intrinsics.checkNotNullExpressionValue(file, "it");
                    Intrinsics.checkNotNullParameter(file, "$this$extension");
                    String name = file.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "name");
                    // The extension is the text after the last dot. "a.alMuhasib-Backup" matches,
                    // while "a.db" and a name with no dot (giving "") do not. The comparison is
                    // case-sensitive.
                    String str = StringsKt.substringAfterLast(name, '.', "");
                    if (Intrinsics.areEqual(str, "alMuhasib-Backup")) {

                        LocalFileAdapter localFileAdapter2 = this.adapter;
                        if (localFileAdapter2 != null) {
                            Intrinsics.checkNotNullParameter(file, "file");
                            localFileAdapter2.files.add(file);
                            localFileAdapter2.notifyItemInserted(localFileAdapter2.files.size() - 1);
                            filesFind = true;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapterListRecoveryLocal");
                            throw null;
                        }
                    }
                }
            }
            // The empty panel appears only when no file matched, including when the folder could
            // not be listed.
            if (!filesFind) {
                LinearLayout pnlEmpty = getViewBinding().pnlEmpty;
                Intrinsics.checkNotNullExpressionValue(pnlEmpty, "v.pnlEmpty");
                pnlEmpty.setVisibility(View.VISIBLE);
            }
            return;
        }

        Intrinsics.throwUninitializedPropertyAccessException("adapterListRecoveryLocal");
        throw null;
    }
}
