package app.ui.binding;

import android.view.View;
import com.velronix.almuhasib.R;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds an autocomplete input with its button, label and hint. Label and hint are both TextViews,
 * matched by position.
 */
public final class AutoCompleteBinding {
  public final LinearLayout root;

  public final Button button;

  public final AutoCompleteTextView input;

  public final TextView label;

  public final TextView hint;

  public AutoCompleteBinding(LinearLayout rootView, Button button, AutoCompleteTextView input,
      TextView label, TextView hint) {
    this.root = rootView;
    this.button = button;
    this.input = input;
    this.label = label;
    this.hint = hint;
  }

  public Button getBtnSave() {
    return button;
  }

  public AutoCompleteTextView getTxt() {
    return input;
  }

  public TextView getTxtName() {
    return label;
  }

  public TextView getTxtTitle() {
    return hint;
  }

  public static AutoCompleteBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = root.findViewById(id);
      if (btnSave == null) break missingId;
      id = R.id.txt;
      AutoCompleteTextView txt = root.findViewById(id);
      if (txt == null) break missingId;
      id = R.id.txtName;
      TextView txtName = root.findViewById(id);
      if (txtName == null) break missingId;
      id = R.id.txtTitle;
      TextView txtTitle = root.findViewById(id);
      if (txtTitle == null) break missingId;
      return new AutoCompleteBinding((LinearLayout) root, btnSave, txt, txtName, txtTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
