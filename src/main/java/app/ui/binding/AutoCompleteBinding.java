/*
 * Looks up a save button, an autocomplete input and two text views under a given root and bundles
 * them with the root cast to a linear layout.
 */
package app.ui.binding;

import android.view.View;
import com.velronix.almuhasib.R;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AutoCompleteBinding {
  public final LinearLayout root;

  public final Button btnSave;

  public final AutoCompleteTextView txt;

  public final TextView txtName;

  public final TextView txtTitle;

  public AutoCompleteBinding(LinearLayout rootView, Button btnSave, AutoCompleteTextView txt,
      TextView txtName, TextView txtTitle) {
    this.root = rootView;
    this.btnSave = btnSave;
    this.txt = txt;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  /**
   * Checks each view in field order; the first id not found stays in id and breaks out of the
   * labeled block, so the exception names exactly that view. The root must be a LinearLayout or
   * the cast fails.
   */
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
