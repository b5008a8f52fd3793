package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a form's root, login button, fingerprint panel and password input, all fixed at construction.
 */
public final class FormBinding {
  public final LinearLayout root;

  public final Button btnLogin;

  public final LinearLayout pnlPassword;

  public final EditText txtPassword;

  public FormBinding(LinearLayout rootView, Button btnLogin, ImageView imgFinger,
      LinearLayout pnlPassword, TextView txtError, EditText txtPassword) {
    this.root = rootView;
    this.btnLogin = btnLogin;
    this.pnlPassword = pnlPassword;
    this.txtPassword = txtPassword;
  }
}
