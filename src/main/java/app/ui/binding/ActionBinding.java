/*
 * Holds a linear root layout with a save button and a message text, all set once in the
 * constructor and never changed.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ActionBinding {
  public final LinearLayout root;

  public final Button btnSave;

  public final TextView txtMsg;

  public ActionBinding(LinearLayout rootView, Button btnSave, TextView txtMsg) {
    this.root = rootView;
    this.btnSave = btnSave;
    this.txtMsg = txtMsg;
  }
}
