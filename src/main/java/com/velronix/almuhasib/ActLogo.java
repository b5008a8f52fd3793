/*
 * Splash screen that waits half a second and then checks storage permission. With permission, it
 * copies accounts and journal entries from the older storage into the DAO databases once. It then
 * routes to the password screen when a password is saved in preferences, or to the main screen
 * otherwise. Without permission it routes to the permission screen. The delayed task is posted in
 * onStart, which also re-reads the preferences, so returning to the screen repeats the routing.
 */
package com.velronix.almuhasib;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import app.backup.Account;
import app.backup.JournalEntry;
import app.accounting.core.backup.loader.AccountLoader;
import app.accounting.core.backup.loader.AccountLoader.AccountRecord;
import app.accounting.core.backup.loader.DirLoader;
import app.accounting.core.backup.loader.DirLoader.DirRecord;
import app.ui.binding.StatusBinding;

import app.biometric.DateValue;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import unnamed.AccountDao;
import unnamed.JournalDao;

import java.util.ArrayList;

public final class ActLogo extends AppCompatActivity
{
	public final String tag = "#devsite.example " + ActLogo.class.getSimpleName();
	public final Lazy binding;
	public final Lazy prefs;
	public static final int DELAY_TAG_ID = 0;
	/**
	 * Copied from preferences in onStart, and an empty string means no password is set.
	 */
	public String password;
	/**
	 * Mirrors the endGetOldData preference, read in onStart; true means the one-time copy already
	 * finished.
	 */
	public boolean oldDataImported;
	// Posts the delayed start; onStop removes what is still pending, and onStart posts it again.
	private final Handler handler = new Handler(Looper.getMainLooper());


	public ActLogo()
	{
		super();
		binding = LazyKt.lazy( new Function0<StatusBinding>()
			{
				@Override
				public StatusBinding invoke()
				{
					View v = getLayoutInflater().inflate(R.layout.act_logo, null, false);
					int id;

					missing:
					{
						TextView txtVer = v.findViewById(id = R.id.txtVer);
						if (txtVer == null) break missing;

						return new StatusBinding((LinearLayout) v, txtVer);
					}
					String resourceName = v.getResources().getResourceName(id);
					throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
				}
			}
		);
		// Resolved on the first getPrefs call, after the activity has a context to read default
		// preferences from.
		prefs = LazyKt.lazy( new Function0<SharedPreferences>() {
				@Override
				public SharedPreferences invoke() {
					return PreferenceManager.getDefaultSharedPreferences(ActLogo.this);
				}
			});
		password = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final StatusBinding v = (StatusBinding) binding.getValue();
		setContentView(v.root);
		if(android.os.Build.VERSION.SDK_INT >= 21)
		{
			getWindow().setNavigationBarColor(ContextCompat.getColor(ActLogo.this, R.color.dark5));
		}
		String ver = "21.04.26";
		((StatusBinding)binding.getValue()).txtVer.setText("VER: " + ver);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Both values are read before the delayed task is posted, so the task works from what was
		// stored when the screen started.
		password = String.valueOf(getPrefs().getString("_VELRONIX_", ""));
		oldDataImported = getPrefs().getBoolean("endGetOldData", false);
		handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if (ContextCompat.checkSelfPermission(ActLogo.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
					{
						// Copy the data of the old storage once
						if(!oldDataImported)
						{
							// An exception stops the loops part-way. Each table's rows go in one transaction, so
							// the failed one keeps none, and the flag is left unset so a later start tries again.
							SQLiteDatabase local = null;
							try
							{
								ArrayList<AccountRecord> lstAccounts = new AccountLoader(ActLogo.this).readAll();
								AccountDao accountDao = new AccountDao(ActLogo.this);
								local = accountDao.getWritableDatabase();
								local.beginTransaction();
								for (AccountRecord a:lstAccounts)
								{
									// Each record keeps its old id and name; the remaining fields
									// take fixed starting values and fresh DateValue stamps.
									accountDao.insert(new Account(a.id, a.name, 0, -1, 0, new DateValue(), new DateValue()));
									Log.i(tag, a.toString());
								}
								// The journal records are read while the account transaction is
								// still open. If this read throws, finally ends that transaction
								// without it being marked successful, so the inserted accounts are
								// rolled back as well.
								ArrayList<DirRecord> entries = new DirLoader(ActLogo.this).readAll();
								local.setTransactionSuccessful();
								local.endTransaction();
								JournalDao dao = new JournalDao(ActLogo.this);
								local = dao.getWritableDatabase();
								local.beginTransaction();
								for(DirRecord e:entries)
								{
									dao.insert(new JournalEntry(e.id, e.amount, e.type, e.details, e.date, e.idAccounts, 0, new DateValue(), new DateValue()));
									Log.i(tag, e.toString());
								}
								local.setTransactionSuccessful();
								local.endTransaction();
								// The flag is written only after both tables commit, so every
								// later start skips the copy.
								getPrefs().edit().putBoolean("endGetOldData", true).apply();
							}
							catch (Exception e)
							{
								Log.e(tag, "ERROR: " + e.getMessage());
							}
							finally
							{
								// Ends a transaction left open by an exception; because
								// setTransactionSuccessful was not reached, its inserts are
								// discarded.
								if (local != null && local.inTransaction()) local.endTransaction();
							}
						}

						// A non-empty saved password sends the user through the password screen;
						// an empty one goes straight to the main screen.
						Intent intent =
							!password.equals("") ?
							new Intent(ActLogo.this, ActPassword.class):
							new Intent(ActLogo.this, ActMain.class);
						startActivity(intent);
						// Finishing removes the splash from the back stack, so pressing back on
						// the next screen does not return here.
						finish();
					}
					else
					{
						ActLogo.this.startActivity(new Intent(ActLogo.this, ActPermission.class));
						ActLogo.this.finish();
					}
				}

			}, 500L);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Passing null clears every callback and message on this handler, not only one token.
		handler.removeCallbacksAndMessages(null);
	}

	public SharedPreferences getPrefs()
	{
		return (SharedPreferences) prefs.getValue();
	}


}
