/*
 * Applies the edit dialog's result to the shared JournalEntry in place, saves it with updateEntry
 * and then reloads the journal. Mode 0 stores type 1 and mode 1 stores type 0, which are the same
 * type values AddEntryCallback writes for the same modes.
 */
package app.accounts;

import app.biometric.DateValue;

import unnamed.JournalDao;

public final class EntryEditAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<Double, String, DateValue, kotlin.Unit> {
  public final int mode;

  public final EntryMenuListener owner;

  @Override
  public final kotlin.Unit invoke(Double amountValue, String details, DateValue date) {
    switch (mode) {
    default:
      throw null;
    case 0:
      double amount = amountValue.doubleValue();
      // owner.item is changed before the update, so the adapter's object already holds the new
      // values before reloadJournal runs.
      owner.item.amount = amount;
      owner.item.setDetails(details);
      owner.item.date = date;
      owner.item.type = 1;
      new JournalDao(owner.host.context).updateEntry(owner.item);
      owner.host.reloadJournal();
      return kotlin.Unit.INSTANCE;
    case 1:
      double amount2 = amountValue.doubleValue();
      owner.item.amount = amount2;
      owner.item.setDetails(details);
      owner.item.date = date;
      owner.item.type = 0;
      new JournalDao(owner.host.context).updateEntry(owner.item);
      owner.host.reloadJournal();
      return kotlin.Unit.INSTANCE;
    }
  }

  public EntryEditAction(int mode, EntryMenuListener owner) {
    super(3);
    this.mode = mode;
    this.owner = owner;
  }
}
