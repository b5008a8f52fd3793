/*
 * Lets the user pick a destination folder for one account and move it there. The account id comes
 * from the intent extra. The adapter browses folders: opening an item pushes its id, and each
 * selected folder is reported back so the breadcrumb path and selectedDirId are updated. Both
 * buttons use ActMoveToButtonListener, which reads item, selectedDirId and the path text back from
 * this activity to save or cancel.
 */
package com.velronix.almuhasib;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accounts.AccountsAdapter;
import app.backup.Account;
import app.ui.binding.RecyclerBinding;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.AccountDao;

public final class ActMoveTo extends AppCompatActivity
{
	public final String tag = "#devsite.example " + ActMoveTo.class.getSimpleName();
	/**
	 * Set by the first back press and cleared half a second later; a second press inside that
	 * window leaves the screen.
	 */
	public boolean moving;
	public final Lazy binding;
	public AccountsAdapter adapter;
	public int accountId;
	public Account item;
	/**
	 * Stays -1 until the adapter reports a folder; the move button saves whatever value is held
	 * here.
	 */
	public int selectedDirId;

	public ActMoveTo()
	{
		super();
		binding = kotlin.LazyKt.lazy( new Function0<RecyclerBinding>()
			{
				public RecyclerBinding invoke()
				{
					View v = getLayoutInflater().inflate(R.layout.act_move_to, null, false);
					int id;

					missing:
					{
						Button cancelButton = v.findViewById(id = R.id.btnCancel);
						if (cancelButton == null) break missing;

						Button okButton = v.findViewById(id = R.id.btnMove);
						if (okButton == null) break missing;

						RecyclerView list = v.findViewById(id = R.id.lst);
						if (list == null) break missing;

						TextView emptyText = v.findViewById(id = R.id.txtPath);
						if (emptyText == null) break missing;

						return new RecyclerBinding((LinearLayout) v, cancelButton, okButton, list, emptyText);
					}
					String resourceName = v.getResources().getResourceName(id);
					throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
				}
			}
		);
		selectedDirId = -1;
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final RecyclerBinding v = getBinding();
		setContentView(v.root);
		// A missing extra gives id 0, which is then looked up like any other id.
		accountId = (int) getIntent().getIntExtra("id", 0);
		item = new AccountDao(ActMoveTo.this).getAccount(accountId);
		FragmentManager fm = getSupportFragmentManager();
		adapter = new AccountsAdapter(ActMoveTo.this, fm, true, accountId,
			ItemIgnoringCallback.INSTANCE,
			new Function1<Account, Unit>() {
				@Override
				public Unit invoke(Account p1)
				{
					// Opening an item descends into it by pushing its id onto the adapter's folder
					// stack.
					getAdapter().pushDir(p1.id);
					return Unit.INSTANCE;
				}
			},
			new Function1<Integer, Unit>() {
				public Unit invoke(Integer dirId)
				{
					String path = "الرئيسية";
					AccountDao dao = new AccountDao(ActMoveTo.this);
					selectedDirId = dirId;
					// Builds the path from the adapter's folder ids and skips -1 entries. For
					// example, ids [-1, 4, 7] give the root label, then " > " with the name of
					// account 4, then " > " with the name of account 7.
					for (int i = 0; i < getAdapter().dirIds.size(); i++)
					{
						if (getAdapter().dirIds.get(i) != -1)
						{
							Log.i(tag, getAdapter().dirIds.get(i) + "");
							path += " > " + dao.getAccount(getAdapter().dirIds.get(i)).name;
						}
					}

					getBinding().txtPath.setText(path);

					return Unit.INSTANCE;
				}
			}
		);
		GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
		v.lst.setLayoutManager(layoutManager);
		v.lst.setAdapter(getAdapter());
		((Button)v.btnCancel).setOnClickListener(new ActMoveToButtonListener(0, this));
		((Button)v.btnMove).setOnClickListener(new ActMoveToButtonListener(1, this));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads on every resume so the list shows changes made while the screen was hidden.
		getAdapter().reloadAccounts();
	}

	@Override
	public void onBackPressed()
	{
		if (moving)
		{
			super.onBackPressed();
			return;
		}

		// Without a recent press, back climbs one folder level and opens the exit window instead
		// of leaving.
		getAdapter().popDir();

		moving = true;

		Toast.makeText(ActMoveTo.this, "انقر مرة اخرى للخروج", Toast.LENGTH_SHORT).show();

		(new Handler()).postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					moving = false;
				}
			}, 500);
	}

	public AccountsAdapter getAdapter()
	{
		return adapter;
	}

	public RecyclerBinding getBinding()
	{
		return (RecyclerBinding)binding.getValue();
	}

}
