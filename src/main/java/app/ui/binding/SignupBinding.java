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
 * Holds the signup form's views. Four EditTexts and two RadioButtons are passed by position among
 * thirteen arguments, so keep the call order matching the parameter list. A swap of same-typed
 * inputs still compiles.
 */
public final class SignupBinding {
  public final LinearLayout root;

  public final Button button;

  public final RadioGroup radioGroup;

  public final RadioButton radio1;

  public final RadioButton radio2;

  public final EditText input1;

  public final EditText input2;

  public final TextView label;

  public final EditText input3;

  public final EditText input4;

  public final AutoCompleteTextView dropdown;

  public SignupBinding(LinearLayout rootView, Button button, RadioGroup radioGroup,
      RadioButton radio1, RadioButton radio2, TextView text1, EditText input1,
      EditText input2, TextView label, EditText input3, EditText input4,
      AutoCompleteTextView dropdown, TextView text2) {
    this.root = rootView;
    this.button = button;
    this.radioGroup = radioGroup;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.input1 = input1;
    this.input2 = input2;
    this.label = label;
    this.input3 = input3;
    this.input4 = input4;
    this.dropdown = dropdown;
  }

  public Button getBtnSave() {
    return button;
  }

  public RadioGroup getGRadio() {
    return radioGroup;
  }

  public RadioButton getRAlih() {
    return radio1;
  }

  public RadioButton getRLaho() {
    return radio2;
  }

  public EditText getTxtAmount() {
    return input1;
  }

  public EditText getTxtDateD() {
    return input2;
  }

  public TextView getTxtDateError() {
    return label;
  }

  public EditText getTxtDateM() {
    return input3;
  }

  public EditText getTxtDateY() {
    return input4;
  }

  public AutoCompleteTextView getTxtDetails() {
    return dropdown;
  }

  public static SignupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_insert_journal, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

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
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
