/*
 * Lists the journal entries of one account, newest date first. The constructor fixes accountFilter
 * to the account id and builds the first fullSql. reloadJournal rebuilds fullSql with an optional
 * textFilter condition, reads all rows into items, refreshes the list and then calls onUpdate.
 * Each row shows details, date and amount, coloured green for type 0 and red otherwise, and gets a
 * menu listener.
 */
package app.accounts;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velronix.almuhasib.R;

import app.backup.JournalEntry;
import unnamed.JournalDao;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class JournalAdapter extends RecyclerView.Adapter<JournalAdapter.JournalHolder> {

	/**
	 * Provider id 1 is red and 0 is green. Both are resolved through context on first use.
	 */
	public final Lazy redColor = LazyKt.lazy(new JournalColorProvider(1, this));

	public final Lazy greenColor = LazyKt.lazy(new JournalColorProvider(0, this));

	public final androidx.fragment.app.FragmentManager fragment;

	public Context context;

	public final int accountId;

	public final Function0<Unit> onUpdate;

	/**
	 * Field initializers such as baseSql and orderSql run right after super(), so they are already
	 * set when fullSql is built here, even though they are declared further down.
	 */
	public JournalAdapter(Context ctx, androidx.fragment.app.FragmentManager fragment, int AccountId, Function0<Unit> onUpdate) {
		super();

				this.context = ctx;
				this.fragment = fragment;
				this.accountId = AccountId;
				this.onUpdate = onUpdate;

				this.journalDb = new JournalDao(context);
				this.accountFilter = " WHERE `idAccounts` = " + AccountId;
				// For account 12 this gives "SELECT * FROM `tableJournal` WHERE `idAccounts` = 12
				// ORDER BY `date` DESC".
				this.fullSql = baseSql + accountFilter + orderSql;

	}


	@Override
	public JournalHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		final View view = LayoutInflater.from(context).inflate(R.layout.item_lst_journal, parent, false);

		return new JournalHolder(view);

	}

	@Override
	public void onBindViewHolder(final JournalHolder holder, int position) {

		final JournalEntry entry = items.get(position);

		holder.bindJournal(entry);

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public final void bindMenuEntry(View view, JournalEntry journal) {

		((ImageButton) view.findViewById(R.id.btnMenu)).setOnClickListener(new EntryMenuListener(this, journal));

	}

	public final class JournalHolder extends RecyclerView.ViewHolder {

		public final View v;

		public JournalHolder(View itemView) {
			super(itemView);

			v = itemView;

		}

		void bindJournal(final JournalEntry entry) {

			TextView detailsText = v.findViewById(R.id.txt03);
			TextView dateText = v.findViewById(R.id.txt04);
			TextView amountText = v.findViewById(R.id.txt01);

			FrameLayout frame = v.findViewById(R.id.pnlColor);

			detailsText.setText(entry.details);

			dateText.setText(entry.date.formatSlashDate());

			amountText.setText(NumberFormat.getNumberInstance(Locale.US).format(entry.amount));

			// Any type other than 0 is shown in red, on both the side panel and the amount.
			if (entry.type == 0) {
				frame.setBackgroundColor(((Number) greenColor.getValue()).intValue());
				amountText.setTextColor(((Number) greenColor.getValue()).intValue());
			} else {
				frame.setBackgroundColor(((Number) redColor.getValue()).intValue());
				amountText.setTextColor(((Number) redColor.getValue()).intValue());
			}

			// Every entry row gets the menu listener, because this adapter has no read-only mode.
			bindMenuEntry(v, entry);

		}

	}

	public final String tag = "#appmaker.example " + JournalAdapter.class.getSimpleName();

	public ArrayList<JournalEntry> items = new ArrayList<JournalEntry>();

	public final JournalDao journalDb;

	public final String baseSql = "SELECT * FROM `tableJournal`";

	public final String orderSql = " ORDER BY `date` DESC";

	public final String accountFilter;

	public String textFilter = "";

	/**
	 * Only stores the condition. It takes effect on the next reloadJournal, and the empty string
	 * removes it.
	 */
	public final void setTextFilter(String textFilter) {
		this.textFilter = textFilter;
	}

	public String fullSql;

	public final void reloadJournal() {

		// The optional condition is joined after the account filter with " AND ". With an empty
		// textFilter, only the account's rows are selected.
		fullSql = ("".equals(textFilter) ? new StringBuilder().append(baseSql).append(accountFilter) : new StringBuilder()
				.append(baseSql).append(accountFilter).append(" AND ").append(textFilter)).append(orderSql)
				.toString();

		try {

			ArrayList<JournalEntry> list = new ArrayList<JournalEntry>();
			Cursor cursor = journalDb.getReadableDatabase().rawQuery(fullSql, null);
			// An empty result leaves items empty. If the query throws, items keeps its previous
			// contents.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(journalDb.cursorToJournal(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			items = list;

		} catch (Exception e) {

			Log.e(tag, String.valueOf(e.getMessage()));

		}

		Log.d(tag, "SQL = " + fullSql);

		JournalAdapter.this.notifyDataSetChanged();

		// Runs after the list has been told to redraw, whether or not the query succeeded.
		onUpdate.invoke();

	}

}
