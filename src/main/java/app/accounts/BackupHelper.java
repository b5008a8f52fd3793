/*
 * Exports the app's accounts and journal into a fresh backup database file and reports the result
 * through a BackupListener. exportBackup asks createBackupFile for a timestamped path inside the
 * folder from getBackupFolder. It then reads every row of the two source tables through their DAOs
 * and copies each into a LedgerDbHelper opened on that file. Finally it calls onSuccess or
 * onEmpty, or onFailure if anything throws. All of this runs synchronously on the calling thread.
 */
package app.accounts;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import app.backup.Account;
import app.backup.JournalEntry;
import app.backup.LedgerDbHelper;

import unnamed.AccountDao;
import unnamed.JournalDao;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class BackupHelper{
    
    public static final BackupHelper INSTANCE = null;
    
    /**
     * Mutable static path with plain accessors; createBackupFile builds its location from
     * getBackupFolder and does not read this value.
     */
    public static String backupDir = "";
    
    public static final String TAG = "#appstudio.example " + BackupHelper.class.getSimpleName();
    
    public static final String getBackupDir() {
        return backupDir;
    }
    public static final void setBackupDir( String dir) {
        backupDir = dir;
    }
    
    public static final void exportBackup( Context context,  BackupListener eventBackupLocal) {
        try{
            File backupFile = createBackupFile(context);
            
            // The file name only resolves to the minute, so a second export in the same minute
            // gets the same name; the earlier file is deleted before LedgerDbHelper is given the
            // path.
            if(backupFile.exists()){
                backupFile.delete();
            }
            
            LedgerDbHelper ledgerDbHelper = new LedgerDbHelper(context,backupFile);
            // Set once at least one account or journal entry has been written
            boolean contains = false;
            AccountDao dao = new AccountDao(context);
            ArrayList accounts = new ArrayList();
            
            Cursor cursor = dao.getReadableDatabase().rawQuery("SELECT * FROM `tableAccounts`", null);
            
            // With zero rows moveToFirst() fails and isAfterLast() is already true, so the loop
            // body never runs.
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                accounts.add(dao.cursorToAccount(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            
            // Every row is collected and the cursor closed before anything is written to the
            // backup.
            Iterator iterator = accounts.iterator();
            while(iterator.hasNext()){
                Account account = (Account)iterator.next();
                
                ledgerDbHelper.insertAccount(account);
                contains = true;
            }
            
            
            JournalDao journalDao = new JournalDao(context);
            ArrayList journal = new ArrayList();
            
            Cursor journalCursor = journalDao.getReadableDatabase().rawQuery("SELECT * FROM `tableJournal`", null);
            
            journalCursor.moveToFirst();
            
            while(!journalCursor.isAfterLast()){
                journal.add(journalDao.cursorToJournal(journalCursor));
                journalCursor.moveToNext();
            }
            journalCursor.close();
            
            Iterator journalIterator = journal.iterator();
            
            while(journalIterator.hasNext()){
                JournalEntry bill = (JournalEntry)journalIterator.next();
                
                ledgerDbHelper.insertJournal(bill);
                contains = true;
            }
            
            // Closed before the listener runs, so onSuccess receives a file the helper has
            // finished writing.
            ledgerDbHelper.close();
            
            // onEmpty is chosen when both tables yielded no rows, and the file path is not passed
            // on in that case.
            if(contains){
                eventBackupLocal.onSuccess(backupFile);
            }else{
                eventBackupLocal.onEmpty();
            }
            
            // Logged after the callback returns, on the onEmpty path as well.
            Log.i(TAG, "Export createFile DONE! .. " + backupFile.getPath());
        }catch(Exception e){
            Log.e(TAG, String.valueOf(e.getMessage()));
            eventBackupLocal.onFailure(e);
        }
        
        
    }
    
    
    
    
    public static final File getBackupFolder( Context context) {
        
        File backupFolder;
        // API 29 and later use the app-specific Documents directory; older versions put the folder
        // at the root of shared external storage.
        if (Build.VERSION.SDK_INT >= 29) {
            backupFolder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/alMuhasib-Backup");
            
        } else {
            backupFolder = new File(Environment.getExternalStorageDirectory().toString() + "/alMuhasib-Backup");
        }
        // mkdir() creates only the last path segment, so the parent directory must already exist.
        if (!backupFolder.exists()) {
            backupFolder.mkdir();
        }
        return backupFolder;
    }
    
    
    public static final File createBackupFile( Context context) {
        File folder = getBackupFolder(context);
        Date dateAndTime = new Date();
        // Twelve-hour clock with an AM/PM marker in a fixed English locale, so the digits and
        // marker stay ASCII on any device; an export at 14:05 gives a name ending in "02.05
        // PM.alMuhasib-Backup".
        String fileNameOnly = new SimpleDateFormat("yyyy-MM-dd hh.mm a", Locale.ENGLISH).format(dateAndTime);
        fileNameOnly += ".alMuhasib-Backup";
        File backUpFile = new File(folder, fileNameOnly);
        return backUpFile;
        
    }
    
    
    public interface BackupListener{
        
        void onSuccess( File file);
        
        void onEmpty();
        
        void onFailure( Exception exception);
        
    }
    
}
