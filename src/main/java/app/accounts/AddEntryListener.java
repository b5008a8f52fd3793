/*
 * Click handler for an account row's add-entry button. It opens an InsertJournalDialog preset to
 * amount 0, empty details, a new date value and type 1. It wires in two AddEntryCallback modes,
 * one for each entry type, and a cancel action that only shows a toast.
 */
package app.accounts;

import android.view.View;
import android.widget.Toast;

import app.backup.Account;
import app.biometric.DateValue;

import unnamed.JournalDao;

public final class AddEntryListener implements View.OnClickListener {
  public final AccountsAdapter.AccountHolder host;

  public final Account item;

  @Override
  public final void onClick(View view) {
    // A new JournalDao is built on every click, and both callbacks created below share that one
    // instance.
    JournalDao dao = new JournalDao(host.owner.context);
    DateValue date = new DateValue();
    final class CancelAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
      @Override
      public kotlin.Unit invoke() {
        Toast.makeText(host.owner.context, "\u062a\u0645 \u0627\u0644\u0625\u0644\u063a\u0627\u0621", Toast.LENGTH_SHORT).show();
        return kotlin.Unit.INSTANCE;
      }

      CancelAction() {
        super(0);
      }
    }
    new InsertJournalDialog(0.0D, "", date, 1, new AddEntryCallback(0, this, dao), new AddEntryCallback(1, this, dao), new CancelAction())
        .show(host.owner.fragment, null);
  }

  public AddEntryListener(AccountsAdapter.AccountHolder host, Account item) {
    super();
    this.host = host;
    this.item = item;
  }
}
