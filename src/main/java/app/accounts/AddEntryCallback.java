/*
 * Handles the two confirm callbacks of the add-entry dialog that AddEntryListener opens. Each
 * instance inserts a new journal row for the listener's account, reloads the owner's account list
 * and shows a short toast with the amount. Mode 0 writes entry type 1 and mode 1 writes type 0,
 * and any other mode throws.
 */
package app.accounts;

import android.widget.Toast;

import app.backup.JournalEntry;
import app.biometric.DateValue;

import unnamed.JournalDao;

public final class AddEntryCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<Double, String, DateValue, kotlin.Unit> {
  public final int mode;

  public final AddEntryListener source;

  public final JournalDao dao;

  @Override
  public final kotlin.Unit invoke(Double amountValue, String details, DateValue date) {
    switch (mode) {
    default:
      throw null;
    case 0:
      double amount = amountValue.doubleValue();
      // The entry is tied to source.item.id, so the row is stored under the account whose button
      // was clicked. The reload runs after the insert so the refreshed list includes the new row.
      dao.insert(new JournalEntry(-1, amount, 1, details, date, source.item.id, 0, new DateValue(), new DateValue()));
      source.host.owner.reloadAccounts();
      Toast.makeText(source.host.owner.context, "عليه " + amount, Toast.LENGTH_SHORT).show();
      return kotlin.Unit.INSTANCE;
    case 1:
      double amount2 = amountValue.doubleValue();
      dao.insert(new JournalEntry(-1, amount2, 0, details, date, source.item.id, 0, new DateValue(), new DateValue()));
      source.host.owner.reloadAccounts();
      Toast.makeText(source.host.owner.context, "له " + amount2, Toast.LENGTH_SHORT).show();
      return kotlin.Unit.INSTANCE;
    }
  }

  public AddEntryCallback(int mode, AddEntryListener source, JournalDao dao) {
    super(3);
    this.mode = mode;
    this.source = source;
    this.dao = dao;
  }
}
