/*
 * Holds a linear root, an OK button and a password input, all assigned once at construction with
 * no lookup of their own.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public final class LoginBinding {
  public final LinearLayout root;

  public final Button btnOk;

  public final EditText txtPassword;

  public LoginBinding(LinearLayout rootView, Button btnOk, EditText txtPassword) {
    this.root = rootView;
    this.btnOk = btnOk;
    this.txtPassword = txtPassword;
  }
}
