/*
 * Inflates the new-password dialog or binds an existing view, finding its OK button and two
 * password inputs by id, and returns them with the root cast to a linear layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.velronix.almuhasib.R;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Holds a button and two text inputs. txtPassword and txtPassword2 are matched by argument position.
 */
public final class TwoFieldBinding {
  public final LinearLayout root;

  public final Button btnOk;

  public final EditText txtPassword;

  public final EditText txtPassword2;

  public TwoFieldBinding(LinearLayout rootView, Button btnOk, EditText txtPassword,
      EditText txtPassword2) {
    this.root = rootView;
    this.btnOk = btnOk;
    this.txtPassword = txtPassword;
    this.txtPassword2 = txtPassword2;
  }

  public static TwoFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the returned root as the dialog's own view;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_password_new, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static TwoFieldBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.btnOk;
      Button btnOk = root.findViewById(id);
      if (btnOk == null) break missingId;
      id = R.id.txtPassword;
      EditText txtPassword = root.findViewById(id);
      if (txtPassword == null) break missingId;
      id = R.id.txtPassword2;
      EditText txtPassword2 = root.findViewById(id);
      if (txtPassword2 == null) break missingId;
      return new TwoFieldBinding((LinearLayout) root, btnOk, txtPassword, txtPassword2);
    }
    // Reached only when a lookup returned null; for example, a layout with txtPassword but no
    // txtPassword2 reports txtPassword2's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
