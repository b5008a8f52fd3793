/*
 * On process start, logs under a tag, asks BackupHelper for the backup folder, stores that
 * folder's path back in BackupHelper, and logs the stored value.
 */
package com.velronix.almuhasib;

import android.app.Application;
import android.util.Log;

import app.accounts.BackupHelper;

public final class App extends Application {

	public final String logTag;

	public App() {
		String prefix = "#ledger-app.example ";
		// The tag is the fixed prefix plus "App".
		logTag = new StringBuilder(prefix).append(App.class.getSimpleName()).toString();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(logTag, "START...");
		BackupHelper helper = BackupHelper.INSTANCE;
		String path = BackupHelper.getBackupFolder(this).getPath();
		BackupHelper.setBackupDir(path);
		Log.i(logTag, new StringBuilder("BACKUP DIR = ").append(BackupHelper.getBackupDir()).toString());

	}
}
