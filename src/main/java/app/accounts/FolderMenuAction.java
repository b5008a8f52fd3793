/*
 * Runs the outcome of the account and folder dialogs that FolderMenuListener builds, with the
 * branch picked by mode. Modes 0 and 2 only show toasts, and mode 1 deletes the item. For a folder
 * (type 1) it first collects every descendant, deletes each one and then deletes the folder
 * itself; for any other type only the item's own row is deleted. The account list is reloaded
 * after either kind of delete.
 */
package app.accounts;

import android.util.Log;
import android.widget.Toast;

import app.backup.Account;

import java.util.ArrayList;

import unnamed.AccountDao;

public final class FolderMenuAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
  public final int mode;

  public final FolderMenuListener owner;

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
      if (owner.item.type == 1) {
        AccountDao dao = new AccountDao(owner.host.context);
        int id = owner.item.id;
        ArrayList<Account> al = dao.getAccountsByDirectory(id);
        int x = al.size();
        // walk the folder tree breadth-first; nested entries are appended while iterating
        for (int i = 0; i < x; i++) {
          Log.i(dao.tag, "COUNT = " + i);
          Account item = al.get(i);
          if (item.type == 1) {
            al.addAll(dao.getAccountsByDirectory(item.id));
            // Refreshing x raises the loop bound, so children appended here are visited later in
            // the same loop. Example: a folder holds A, which is itself a folder, and B. x starts
            // at 2, A's two children raise it to 4, and i then reaches both of those children.
            x = al.size();
            Log.i(dao.tag, "X = " + x);
          }
        }
        // Deletion starts only after the walk has finished, so getAccountsByDirectory can still
        // find every nested child while the list is being collected.
        for (Account item : al) {
          Log.i(dao.tag, "DELETE : " + item);
          dao.deleteAccount(item.id);
        }
        dao.deleteAccount(id);
        Log.d(dao.tag, "DONE! Delete Dir");
      } else {
        new AccountDao(owner.host.context).deleteAccount(owner.item.id);
      }
      owner.host.reloadAccounts();
      break;
    case 2:
      Toast.makeText(owner.host.context,
          "\u062a\u0645 \u0627\u0644\u063a\u0627\u0621 \u0627\u0644\u062d\u0630\u0641", Toast.LENGTH_SHORT).show();
      break;
    }
    return kotlin.Unit.INSTANCE;
  }

  public FolderMenuAction(int mode, FolderMenuListener owner) {
    super(0);
    this.mode = mode;
    this.owner = owner;
  }
}
