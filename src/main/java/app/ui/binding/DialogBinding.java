/*
 * Inflates or binds a layout holding export, import and sign-out buttons plus two texts, and
 * returns them with the root as a linear layout. inflate always inflates without attaching, adds
 * the view afterwards only if asked, then delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.velronix.almuhasib.R;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DialogBinding {
  public final LinearLayout root;

  public final Button btnExport;

  public final Button btnImport;

  public final Button btnSignOut;

  public final TextView txtAccount;

  public final TextView txtTitel;

  public DialogBinding(LinearLayout rootView, Button btnExport, Button btnImport,
      Button btnSignOut, TextView txtAccount, TextView txtTitel) {
    this.root = rootView;
    this.btnExport = btnExport;
    this.btnImport = btnImport;
    this.btnSignOut = btnSignOut;
    this.txtAccount = txtAccount;
    this.txtTitel = txtTitel;
  }

  public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout params without
    // attaching; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_drive, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Finds the five views in order, recording each id before the lookup so the thrown
   * NullPointerException names the first missing one; with none missing it never reaches the
   * throw.
   */
  public static DialogBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.btnExport;
      Button btnExport = root.findViewById(id);
      if (btnExport == null) break missingId;
      id = R.id.btnImport;
      Button btnImport = root.findViewById(id);
      if (btnImport == null) break missingId;
      id = R.id.btnSignOut;
      Button btnSignOut = root.findViewById(id);
      if (btnSignOut == null) break missingId;
      id = R.id.txtAccount;
      TextView txtAccount = root.findViewById(id);
      if (txtAccount == null) break missingId;
      id = R.id.txtTitel;
      TextView txtTitel = root.findViewById(id);
      if (txtTitel == null) break missingId;
      return new DialogBinding((LinearLayout) root, btnExport, btnImport, btnSignOut, txtAccount, txtTitel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
