/*
 * Binds a form holding a save button, a radio group with two radio buttons and two matching
 * images, an autocomplete input and two texts, taking each by id from an inflated root. Lookup
 * order mirrors the constructor, and the first missing id ends the binding with an exception.
 */
package app.ui.binding;

import android.view.View;
import com.velronix.almuhasib.R;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public final class RadioFormBinding {
  public final LinearLayout root;

  public final Button btnSave;

  public final RadioGroup gRadio;

  public final ImageView imgA;

  public final ImageView imgD;

  public final RadioButton rA;

  public final RadioButton rD;

  public final AutoCompleteTextView txt;

  public final TextView txtName;

  public final TextView txtTitle;

  /**
   * Paired same-typed arguments, imgA with imgD and rA with rD, are told apart only by position.
   */
  public RadioFormBinding(LinearLayout rootView, Button btnSave, RadioGroup gRadio,
      ImageView imgA, ImageView imgD, RadioButton rA, RadioButton rD,
      AutoCompleteTextView txt, TextView txtName, TextView txtTitle) {
    this.root = rootView;
    this.btnSave = btnSave;
    this.gRadio = gRadio;
    this.imgA = imgA;
    this.imgD = imgD;
    this.rA = rA;
    this.rD = rD;
    this.txt = txt;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  /**
   * The labeled block runs straight through and returns when all nine lookups succeed; any null
   * breaks out with id still holding the failing resource.
   */
  public static RadioFormBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = root.findViewById(id);
      if (btnSave == null) break missingId;
      id = R.id.gRadio;
      RadioGroup gRadio = root.findViewById(id);
      if (gRadio == null) break missingId;
      id = R.id.imgA;
      ImageView imgA = root.findViewById(id);
      if (imgA == null) break missingId;
      id = R.id.imgD;
      ImageView imgD = root.findViewById(id);
      if (imgD == null) break missingId;
      id = R.id.rA;
      RadioButton rA = root.findViewById(id);
      if (rA == null) break missingId;
      id = R.id.rD;
      RadioButton rD = root.findViewById(id);
      if (rD == null) break missingId;
      id = R.id.txt;
      AutoCompleteTextView txt = root.findViewById(id);
      if (txt == null) break missingId;
      id = R.id.txtName;
      TextView txtName = root.findViewById(id);
      if (txtName == null) break missingId;
      id = R.id.txtTitle;
      TextView txtTitle = root.findViewById(id);
      if (txtTitle == null) break missingId;
      return new RadioFormBinding((LinearLayout) root, btnSave, gRadio, imgA, imgD, rA, rD, txt, txtName, txtTitle);
    }
    // Reaching here means a break happened; for example, a layout without rD fails with rD's
    // resource name even though rA was found.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
