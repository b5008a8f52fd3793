/*
 * Click handler for an account or folder row's menu button. It shows a popup inflated from
 * R.menu.main2 and routes the choice. Delete opens a confirmation whose message is a
 * type-dependent prefix plus the item's name, wired to FolderMenuAction modes 1 and 2. Edit opens
 * EditNameDialog with a rename callback and FolderMenuAction mode 0, and move starts ActMoveTo
 * with the item's id. Every path returns true.
 */
package app.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.backup.Account;
import com.velronix.almuhasib.ActMoveTo;
import com.velronix.almuhasib.R;

import unnamed.AccountDao;

public final class FolderMenuListener implements View.OnClickListener {
  public final AccountsAdapter host;

  public final Account item;

  @Override
  public final void onClick(View view) {
    PopupMenu menu = new PopupMenu(host.context, view);
    menu.getMenuInflater().inflate(R.menu.main2, menu.getMenu());
    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
        case R.id.menuDelete:
          {
            StringBuilder builder;
            String prefix;
            // type 0 is an account, otherwise a folder
            if (item.type == 0) {
              builder = new StringBuilder();
              prefix = "\u0647\u0644 \u0645\u062a\u0623\u0643\u062f \u0645\u0646 \u062d\u0630\u0641 \u062d\u0633\u0627\u0628\n\n";
            } else {
              builder = new StringBuilder();
              prefix = "\u0647\u0644 \u0645\u062a\u0623\u0643\u062f \u0645\u0646 \u062d\u0630\u0641 \u0645\u062c\u0644\u062f\n\n";
            }
            // Both branches build the message the same way and differ only in the prefix string
            // chosen by type.
            String message = builder.append(prefix).append(item.name).toString();
            new DeleteConfirmDialog(message, new FolderMenuAction(1, FolderMenuListener.this),
                new FolderMenuAction(2, FolderMenuListener.this)).show(host.fragment, null);
            break;
          }
        case R.id.menuEdit:
          {
            // Renames the row's Account in place, saves it with updateAccount and reloads the
            // adapter, so the list and the database agree once the dialog confirms.
            final class RenameAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<String, kotlin.Unit> {
              @Override
              public kotlin.Unit invoke(String name) {
                item.setName(name);
                new AccountDao(host.context).updateAccount(item);
                host.reloadAccounts();
                return kotlin.Unit.INSTANCE;
              }

              RenameAction() {
                super(1);
              }
            }
            Account account = item;
            new EditNameDialog(account.name, account.type, new RenameAction(),
                new FolderMenuAction(0, FolderMenuListener.this)).show(host.fragment, null);
            break;
          }
        case R.id.menuMove:
          {
            Intent intent = new Intent(host.context, ActMoveTo.class);
            Bundle bundle = new Bundle();
            // Only the item's id is put in the bundle, under the key "id".
            bundle.putInt("id", item.id);
            intent.putExtras(bundle);
            host.context.startActivity(intent);
            break;
          }
        // Other menu ids fall through to return true and do nothing.
        default:
          break;
        }
        return true;
      }
    });
    menu.show();
  }

  public FolderMenuListener(AccountsAdapter host, Account item) {
    super();
    this.host = host;
    this.item = item;
  }
}
