package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Holds a login root layout, one button and one text input.
 */
public final class LoginBinding {
  public final LinearLayout root;

  public final Button button;

  public final EditText input;

  public LoginBinding(LinearLayout rootView, Button button, EditText input) {
    this.root = rootView;
    this.button = button;
    this.input = input;
  }
}
