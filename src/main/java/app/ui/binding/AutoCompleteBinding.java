package app.ui.binding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds an autocomplete input with its button, label and hint. Label and hint are both TextViews,
 * matched by position.
 */
public final class AutoCompleteBinding {
  public final LinearLayout rootView;

  public final Button button;

  public final AutoCompleteTextView input;

  public final TextView label;

  public final TextView hint;

  public AutoCompleteBinding(LinearLayout rootView, Button button, AutoCompleteTextView input,
      TextView label, TextView hint) {
    this.rootView = rootView;
    this.button = button;
    this.input = input;
    this.label = label;
    this.hint = hint;
  }
}
