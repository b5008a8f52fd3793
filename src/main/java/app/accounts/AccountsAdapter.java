/*
 * Shows the accounts and folders stored in tableAccounts as a RecyclerView list, one folder level
 * at a time. dirIds works as a stack of folder ids. pushDir and popDir change its top entry,
 * rebuild dirFilter from it and call reloadAccounts. reloadAccounts builds fullSql from baseSql,
 * dirFilter, an optional textFilter and orderSql, loads the rows into items, reports the current
 * folder through onDirSelected and refreshes the list. A row's type picks its layout: type 0 rows
 * are accounts showing a balance and an entry count, and other types are folders showing child
 * counts. In read-only mode, row menus are hidden and account rows get no click listeners.
 */
package app.accounts;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velronix.almuhasib.R;

import app.backup.Account;
import unnamed.AccountDao;
import unnamed.JournalDao;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class AccountsAdapter extends RecyclerView.Adapter<AccountsAdapter.AccountHolder> {

	/**
	 * Used to inflate rows and open the DAOs, and read by the colour providers to resolve colour
	 * resources.
	 */
	public Context context;

	public final androidx.fragment.app.FragmentManager fragment;

	public final boolean readOnly;

	/**
	 * Only used in read-only mode, where the folder row with this id is disabled.
	 */
	public final int selectedId;

	public final Function1<Account, Unit> onAccountClick;

	public final Function1<Account, Unit> onFolderClick;

	/**
	 * reloadAccounts calls this with the id on top of dirIds after every reload, even when the
	 * query failed.
	 */
	public final Function1<Integer, Unit> onDirSelected;

	public final String tag = "#appmaker.example " + AccountsAdapter.class.getSimpleName();

	/**
	 * reloadAccounts replaces this list as a whole. Item count and binding always read the current
	 * list.
	 */
	public ArrayList<Account> items = new ArrayList<Account>();

	public final AccountDao accountsDb;

	public final JournalDao balanceDb;

	// folders opened so far; the last one is the folder being shown
	public final ArrayList<Integer> dirIds = new ArrayList<Integer>();

	/**
	 * The colours are resolved from resources on first access: provider id 2 is red, 1 is green
	 * and 0 is blue.
	 */
	public final Lazy redColor = LazyKt.lazy(new AccountsColorProvider(2, this));

	public final Lazy greenColor = LazyKt.lazy(new AccountsColorProvider(1, this));

	public final Lazy zeroColor = LazyKt.lazy(new AccountsColorProvider(0, this));

	{
		// The root level is -1, so a new adapter lists rows whose idDir is -1. popDir never
		// removes this entry.
		dirIds.add(Integer.valueOf(-1));
	}

	public final String baseSql = "SELECT * FROM `tableAccounts`";

	public final String orderSql = " ORDER BY `type` DESC";

	/**
	 * Field initializers run in textual order, after the instance block above has added -1, so
	 * this starts as " WHERE `idDir` = -1".
	 */
	public String dirFilter = " WHERE `idDir` = " + ((Number) CollectionsKt.last(dirIds)).intValue();

	/**
	 * An SQL condition joined after " AND " when it is not empty. The empty string means no extra
	 * condition.
	 */
	public String textFilter = "";

	/**
	 * Starts as the root-level query. reloadAccounts rebuilds it on every call.
	 */
	public String fullSql = baseSql + dirFilter + orderSql;

	@SuppressWarnings("unchecked")
	public AccountsAdapter(Context ctx, androidx.fragment.app.FragmentManager fragment, boolean readOnly, int selectedId,
			Function1<? super Account, Unit> onAccountClick, Function1<? super Account, Unit> onFolderClick,
			Function1<? super Integer, Unit> idDir) {
		super();

		this.context = ctx;
		this.fragment = fragment;
		this.readOnly = readOnly;
		this.selectedId = selectedId;
		this.onAccountClick = (Function1<Account, Unit>) onAccountClick;
		this.onFolderClick = (Function1<Account, Unit>) onFolderClick;
		this.onDirSelected = (Function1<Integer, Unit>) idDir;

		this.accountsDb = new AccountDao(context);
		this.balanceDb = new JournalDao(context);

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int posisi) {
		// The row's type column is also its view type. 0 means an account and anything else means
		// a folder.
		return items.get(posisi).type;
	}

	@Override
	public AccountHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		final LayoutInflater inflater = LayoutInflater.from(context);

		// Every view type other than 0 gets the folder layout, so a type of 2 or more also renders
		// as a folder.
		switch (viewType) {

			case 0: {

				View view = inflater.inflate(R.layout.item_lst_accounts, viewGroup, false);

				AccountHolder holder = new AccountHolder(view);

				return holder;

			}

			default: {

				View view = inflater.inflate(R.layout.item_lst_accounts_dir, viewGroup, false);

				AccountHolder holder = new AccountHolder(view);

				return holder;

			}

		}

	}

	@Override
	public void onBindViewHolder(AccountHolder holder, int position) {

		// This uses the same type test as onCreateViewHolder, so each holder is bound with the
		// method matching its layout.
		if (getItemViewType(position) == 0) {

			Account account = items.get(position);

			holder.bindAccount(account);

		} else {

			Account dir = items.get(position);

			holder.bindDir(dir);

		}

	}

	/**
	 * Used for both account and folder rows. It replaces any listener left on a recycled row's
	 * menu button.
	 */
	public final void bindMenuFolder(View view, Account account) {

		((ImageButton) view.findViewById(R.id.btnMenu)).setOnClickListener(new FolderMenuListener(this, account));

	}

	/**
	 * Wraps one row view. The bind methods look up the child views again on every bind.
	 */
	public final class AccountHolder extends RecyclerView.ViewHolder {

		public final View v;

		// The row listeners reach the adapter through either name.
		public final AccountsAdapter owner = AccountsAdapter.this;

		public final AccountsAdapter adapter = AccountsAdapter.this;

		public AccountHolder(View itemView) {
			super(itemView);

			v = itemView;

		}

		void bindAccount(final Account account) {

			TextView nameText = v.findViewById(R.id.txt01);
			TextView dateText = v.findViewById(R.id.txt02);
			TextView balanceText = v.findViewById(R.id.txt03);
			TextView entriesText = v.findViewById(R.id.txt04);

			ImageButton btnInsert = v.findViewById(R.id.btnInsert);

			// The sign of the result picks the style. Below zero gives red with one prefix label,
			// exactly 0.0 gives blue with no prefix, and above zero gives green with another
			// prefix. US number format gives comma grouping, so -1234.5 prints as "-1,234.5".
			double balance = JournalDao.balance(balanceDb.sumDebit(account.id), balanceDb.sumCredit(account.id));

			if (balance < 0) {
				balanceText.setTextColor(((Number) redColor.getValue()).intValue());
				balanceText.setText("عليه = " + NumberFormat.getNumberInstance(Locale.US).format(balance));
			} else if (balance == 0.0) {
				balanceText.setTextColor(((Number) zeroColor.getValue()).intValue());
				balanceText.setText(NumberFormat.getNumberInstance(Locale.US).format(balance));
			} else {
				balanceText.setTextColor(((Number) greenColor.getValue()).intValue());
				balanceText.setText("له = " + NumberFormat.getNumberInstance(Locale.US).format(balance));
			}

			nameText.setText(account.name);
			dateText.setText(account.dateInsert.formatSlashDate());

			// Counts the journal rows of this account. The single COUNT value is read and then the
			// cursor is closed.
			Cursor cursor = balanceDb.getReadableDatabase()
					.rawQuery("SELECT COUNT(*) FROM `tableJournal` WHERE `idAccounts` = " + account.id, null);
			cursor.moveToFirst();
			entriesText.setText("القيود : " + String.valueOf(cursor.getInt(0)));
			cursor.close();

			// When editable, the row, the insert button and the menu all get listeners. Read-only
			// rows hide the menu and blank the insert icon instead.
			if (!readOnly) {

				v.setOnClickListener(new FirstActionClickListener(this, account));

				btnInsert.setOnClickListener(new AddEntryListener(this, account));

				bindMenuFolder(v, account);

			} else {
				final ImageButton btnMenu = v.findViewById(R.id.btnMenu);
				btnMenu.setVisibility(View.GONE);
				btnInsert.setImageBitmap(null);
			}

		}

		void bindDir(final Account dir) {

			TextView nameText = v.findViewById(R.id.txt01);
			TextView dateText = v.findViewById(R.id.txt02);
			TextView accountsText = v.findViewById(R.id.txt03);
			TextView foldersText = v.findViewById(R.id.txt04);

			nameText.setText(dir.name);
			dateText.setText(dir.dateInsert.formatSlashDate());

			// Counts only the direct children of this folder: accounts (type 0) go in accountsText and
			// subfolders (type 1) in foldersText.
			Cursor accountsCursor = new AccountDao(context).getReadableDatabase()
					.rawQuery("SELECT COUNT(*) FROM `tableAccounts` WHERE `idDir` = " + dir.id + " AND `type` = 0", null);
			accountsCursor.moveToFirst();
			accountsText.setText("الحسابات : " + accountsCursor.getInt(0));
			accountsCursor.close();

			Cursor dirsCursor = new AccountDao(context).getReadableDatabase()
					.rawQuery("SELECT COUNT(*) FROM `tableAccounts` WHERE `idDir` = " + dir.id + " AND `type` = 1", null);
			dirsCursor.moveToFirst();
			foldersText.setText("المجلدات : " + dirsCursor.getInt(0));
			dirsCursor.close();

			// Folder rows are clickable in both modes, unlike account rows.
			v.setOnClickListener(new SecondActionClickListener(this, dir));

			if (!readOnly) {

				bindMenuFolder(v, dir);

			} else {

				// In read-only mode the folder whose id equals selectedId cannot be clicked.
				// A recycled row is enabled again first.
				v.setEnabled(true);
				if (dir.id == selectedId) {

					v.setEnabled(false);
				}

				final ImageButton btnMenu = v.findViewById(R.id.btnMenu);
				btnMenu.setVisibility(View.GONE);

			}

		}

	}

	/**
	 * Mengisi Available Array Dengan Data Account Dari Database
	 * Terbaru
	 */
	public final void reloadAccounts() {

		// For example, folder 5 with textFilter "`name` LIKE '%a%'" gives "SELECT * FROM
		// `tableAccounts` WHERE `idDir` = 5 AND `name` LIKE '%a%' ORDER BY `type` DESC". Sorting
		// by type descending puts folders (1) before accounts (0).
		fullSql = ("".equals(textFilter) ? new StringBuilder().append(baseSql).append(dirFilter)
				: new StringBuilder().append(baseSql).append(dirFilter).append(" AND ").append(textFilter))
				.append(orderSql).toString();

		// If the query throws, items keeps its previous contents, and the logging, callback and
		// refresh below still run.
		try {

			ArrayList<Account> list = new ArrayList<Account>();
			Cursor cursor = accountsDb.getReadableDatabase().rawQuery(fullSql, null);
			// On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
			// skipped and items becomes empty.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(accountsDb.cursorToAccount(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			items = list;

		} catch (Exception e) {

			Log.e(tag, String.valueOf(e.getMessage()));

		}

		Log.d(tag, "SQL = " + fullSql);

		// The current folder is reported before the list is redrawn.
		onDirSelected.invoke(CollectionsKt.last(dirIds));

		notifyDataSetChanged();

	}

	/**
	 * For example, pushing 7 from the root gives dirIds [-1, 7] and the filter " WHERE `idDir` =
	 * 7", then reloads.
	 */
	public final void pushDir(int idDir) {

		dirIds.add(Integer.valueOf(idDir));

		dirFilter = " WHERE `idDir` = " + ((Number) CollectionsKt.last(dirIds)).intValue();

		AccountsAdapter.this.reloadAccounts();

	}

	public final void popDir() {

		// At the root there is nothing to pop, and no reload happens.
		if (dirIds.size() == 1) return;

		// The boxed Integer selects List.remove(Object), which removes the first entry equal to
		// the top id.
		dirIds.remove(CollectionsKt.last(dirIds));

		dirFilter = " WHERE `idDir` = " + ((Number) CollectionsKt.last(dirIds)).intValue();

		AccountsAdapter.this.reloadAccounts();

	}

}
