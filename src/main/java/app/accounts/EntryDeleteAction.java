/*
 * Runs the outcome of the journal-entry dialogs that EntryMenuListener builds, with the branch
 * picked by mode. Modes 0 and 2 only show toasts; they are the cancel paths of the edit and delete
 * dialogs. Mode 1 deletes the entry's row from tableJournal and reloads the adapter's journal.
 */
package app.accounts;

import android.util.Log;
import android.widget.Toast;

import unnamed.JournalDao;

public final class EntryDeleteAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
  public final int mode;

  public final EntryMenuListener owner;

  @Override
  public final kotlin.Unit invoke() {
    switch (mode) {
    default:
      throw null;
    case 0:
      Toast.makeText(owner.host.context,
          "\u062a\u0645 \u0627\u0644\u063a\u0627\u0621 \u0627\u0644\u062a\u0639\u062f\u064a\u0644", Toast.LENGTH_SHORT).show();
      break;
    case 1:
      JournalDao dao = new JournalDao(owner.host.context);
      int id = owner.item.id;
      // The where clause is built from the entry's int id, so it matches the rows whose id equals
      // it. The delete runs before reloadJournal so the refreshed list no longer shows the row.
      dao.getWritableDatabase().delete("tableJournal", "`id`=" + id, null);
      Log.d(dao.tag, "DONE! Delete");
      owner.host.reloadJournal();
      break;
    case 2:
      Toast.makeText(owner.host.context,
          "\u062a\u0645 \u0627\u0644\u063a\u0627\u0621 \u0627\u0644\u062d\u0630\u0641", Toast.LENGTH_SHORT).show();
      break;
    }
    return kotlin.Unit.INSTANCE;
  }

  public EntryDeleteAction(int mode, EntryMenuListener owner) {
    super(0);
    this.mode = mode;
    this.owner = owner;
  }
}
