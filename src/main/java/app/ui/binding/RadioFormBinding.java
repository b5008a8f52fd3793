package app.ui.binding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Holds a radio form's views. Images, radio buttons and labels each come in same-typed pairs, so
 * swapping the two members of a pair compiles but binds the wrong widget.
 */
public final class RadioFormBinding {
  public final LinearLayout rootView;

  public final Button button;

  public final RadioGroup radioGroup;

  public final ImageView image1;

  public final ImageView image2;

  public final RadioButton radio1;

  public final RadioButton radio2;

  public final AutoCompleteTextView input;

  public final TextView label1;

  public final TextView label2;

  public RadioFormBinding(LinearLayout rootView, Button button, RadioGroup radioGroup,
      ImageView image1, ImageView image2, RadioButton radio1, RadioButton radio2,
      AutoCompleteTextView input, TextView label1, TextView label2) {
    this.rootView = rootView;
    this.button = button;
    this.radioGroup = radioGroup;
    this.image1 = image1;
    this.image2 = image2;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.input = input;
    this.label1 = label1;
    this.label2 = label2;
  }
}
