/*
 * Inflates the journal entry dialog or binds one already inflated, looks up its twelve child views
 * by id, and keeps ten of them with the root. The txt and txtTitle views are still required,
 * because a missing one throws, but the constructor drops them and exposes no field for them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.velronix.almuhasib.R;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Holds the entry dialog's views. Four EditTexts and two RadioButtons are passed by position among
 * thirteen arguments, so keep the call order matching the parameter list. A swap of same-typed
 * inputs still compiles.
 */
public final class SignupBinding {
  public final LinearLayout root;

  public final Button btnSave;

  public final RadioGroup gRadio;

  public final RadioButton rAlih;

  public final RadioButton rLaho;

  public final EditText txtAmount;

  public final EditText txtDateD;

  public final TextView txtDateError;

  public final EditText txtDateM;

  public final EditText txtDateY;

  public final AutoCompleteTextView txtDetails;

  /**
   * Date parts arrive as separate day, month and year inputs in that parameter order, with the
   * error text placed between day and month.
   */
  public SignupBinding(LinearLayout rootView, Button btnSave, RadioGroup gRadio,
      RadioButton rAlih, RadioButton rLaho, TextView txt, EditText txtAmount,
      EditText txtDateD, TextView txtDateError, EditText txtDateM, EditText txtDateY,
      AutoCompleteTextView txtDetails, TextView txtTitle) {
    this.root = rootView;
    this.btnSave = btnSave;
    this.gRadio = gRadio;
    this.rAlih = rAlih;
    this.rLaho = rLaho;
    this.txtAmount = txtAmount;
    this.txtDateD = txtDateD;
    this.txtDateError = txtDateError;
    this.txtDateM = txtDateM;
    this.txtDateY = txtDateY;
    this.txtDetails = txtDetails;
  }

  public static SignupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only lends layout params; the view is added
    // afterwards when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_insert_journal, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Lookups go in alphabetical id order, which is also the constructor's order, and each writes id
   * before searching so the throw can report it.
   */
  public static SignupBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = root.findViewById(id);
      if (btnSave == null) break missingId;
      id = R.id.gRadio;
      RadioGroup gRadio = root.findViewById(id);
      if (gRadio == null) break missingId;
      id = R.id.rAlih;
      RadioButton rAlih = root.findViewById(id);
      if (rAlih == null) break missingId;
      id = R.id.rLaho;
      RadioButton rLaho = root.findViewById(id);
      if (rLaho == null) break missingId;
      // txt is looked up only to check that it exists; it is passed to the constructor, which does
      // not store it.
      id = R.id.txt;
      TextView txt = root.findViewById(id);
      if (txt == null) break missingId;
      id = R.id.txtAmount;
      EditText txtAmount = root.findViewById(id);
      if (txtAmount == null) break missingId;
      id = R.id.txtDateD;
      EditText txtDateD = root.findViewById(id);
      if (txtDateD == null) break missingId;
      id = R.id.txtDateError;
      TextView txtDateError = root.findViewById(id);
      if (txtDateError == null) break missingId;
      id = R.id.txtDateM;
      EditText txtDateM = root.findViewById(id);
      if (txtDateM == null) break missingId;
      id = R.id.txtDateY;
      EditText txtDateY = root.findViewById(id);
      if (txtDateY == null) break missingId;
      id = R.id.txtDetails;
      AutoCompleteTextView txtDetails = root.findViewById(id);
      if (txtDetails == null) break missingId;
      id = R.id.txtTitle;
      TextView txtTitle = root.findViewById(id);
      if (txtTitle == null) break missingId;
      return new SignupBinding((LinearLayout) root, btnSave, gRadio, rAlih, rLaho, txt, txtAmount, txtDateD, txtDateError, txtDateM, txtDateY, txtDetails, txtTitle);
    }
    // The message names the first absent view; for example, a layout lacking txtTitle fails only
    // after the other eleven lookups succeed.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
