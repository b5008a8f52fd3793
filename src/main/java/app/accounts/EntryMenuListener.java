/*
 * Click handler for a journal row's menu button. It shows a popup inflated from R.menu.main, and
 * the chosen item opens either a delete confirmation or an InsertJournalDialog prefilled with the
 * entry's amount, details, date and type. Both dialogs receive EntryDeleteAction or
 * EntryEditAction instances that point back to this listener, which is how they reach host and
 * item.
 */
package app.accounts;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.backup.JournalEntry;
import com.velronix.almuhasib.R;

public final class EntryMenuListener implements View.OnClickListener {
  public final JournalAdapter host;

  public final JournalEntry item;

  @Override
  public final void onClick(View view) {
    PopupMenu menu = new PopupMenu(host.context, view);
    menu.getMenuInflater().inflate(R.menu.main, menu.getMenu());
    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public final boolean onMenuItemClick(MenuItem menuItem) {
        androidx.fragment.app.DialogFragment dialog;
        switch (menuItem.getItemId()) {
        case R.id.menuDelete:
          dialog = new DeleteConfirmDialog("\u0647\u0644 \u0645\u062a\u0623\u0643\u062f \u0645\u0646 \u0639\u0645\u0644\u064a\u0629 \u0627\u0644\u062d\u0630\u0641 ",
              new EntryDeleteAction(1, EntryMenuListener.this), new EntryDeleteAction(2, EntryMenuListener.this));
          break;
        case R.id.menuEdit:
          {
            JournalEntry entry = item;
            // The two EntryEditAction modes become the dialog's two confirm callbacks, and
            // EntryDeleteAction mode 0 becomes its cancel callback.
            dialog = new InsertJournalDialog(entry.amount, entry.details, entry.date, entry.type,
                new EntryEditAction(0, EntryMenuListener.this), new EntryEditAction(1, EntryMenuListener.this),
                new EntryDeleteAction(0, EntryMenuListener.this));
            break;
          }
        // Unknown menu ids return true without showing anything, so dialog is only read after one
        // of the two cases has assigned it.
        default:
          return true;
        }
        dialog.show(host.fragment, null);
        return true;
      }
    });
    menu.show();
  }

  public EntryMenuListener(JournalAdapter host, JournalEntry item) {
    super();
    this.host = host;
    this.item = item;
  }
}
