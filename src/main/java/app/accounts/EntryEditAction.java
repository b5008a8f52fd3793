package app.accounts;

import app.biometric.DateValue;

import unnamed.JournalDao;

/**
 * Mode decides the type written on save: mode 0 stores type 1, mode 1 stores type 0. Any other
 * mode throws NullPointerException.
 */
public final class EntryEditAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<Double, String, DateValue, kotlin.Unit> {
  public final int mode;

  public final EntryMenuListener owner;

  @Override
  public final kotlin.Unit invoke(Double amountValue, String t, DateValue d) {
    switch (mode) {
    default:
      throw null;
    case 0:
      double amount = amountValue.doubleValue();
      EntryMenuListener listener = owner;
      // The adapter's own item is changed before the database update.
      listener.item.amount = amount;
      listener.item.setDetails(t);
      listener.item.date = d;
      listener.item.type = 1;
      new JournalDao(listener.host.context).update3(listener.item);
      listener.host.reloadJournal();
      return kotlin.Unit.INSTANCE;
    case 1:
      double amount2 = amountValue.doubleValue();
      EntryMenuListener listener2 = owner;
      listener2.item.amount = amount2;
      listener2.item.setDetails(t);
      listener2.item.date = d;
      listener2.item.type = 0;
      new JournalDao(listener2.host.context).update3(listener2.item);
      listener2.host.reloadJournal();
      return kotlin.Unit.INSTANCE;
    }
  }

  public EntryEditAction(int mode, EntryMenuListener owner) {
    super(3);
    this.mode = mode;
    this.owner = owner;
  }
}
