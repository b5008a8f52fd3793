package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a form's root, submit button, fields container and input, all fixed at construction.
 */
public final class FormBinding {
  public final LinearLayout root;

  public final Button submitButton;

  public final LinearLayout fieldsContainer;

  public final EditText input;

  public FormBinding(LinearLayout rootView, Button submitButton, ImageView image,
      LinearLayout fieldsContainer, TextView text, EditText input) {
    this.root = rootView;
    this.submitButton = submitButton;
    this.fieldsContainer = fieldsContainer;
    this.input = input;
  }
}
