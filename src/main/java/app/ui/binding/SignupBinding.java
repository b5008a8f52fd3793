package app.ui.binding;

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
  public final LinearLayout rootView;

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
    this.rootView = rootView;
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
}
