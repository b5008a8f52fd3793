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

/**
 * Holds a radio form's views. Images, radio buttons and labels each come in same-typed pairs, so
 * swapping the two members of a pair compiles but binds the wrong widget.
 */
public final class RadioFormBinding {
  public final LinearLayout root;

  public final Button button;

  public final RadioGroup radioGroup;

  public final ImageView image1;

  public final ImageView image2;

  public final RadioButton rA;

  public final RadioButton rD;

  public final AutoCompleteTextView input;

  public final TextView label1;

  public final TextView label2;

  public RadioFormBinding(LinearLayout rootView, Button button, RadioGroup radioGroup,
      ImageView image1, ImageView image2, RadioButton radio1, RadioButton radio2,
      AutoCompleteTextView input, TextView label1, TextView label2) {
    this.root = rootView;
    this.button = button;
    this.radioGroup = radioGroup;
    this.image1 = image1;
    this.image2 = image2;
    this.rA = radio1;
    this.rD = radio2;
    this.input = input;
    this.label1 = label1;
    this.label2 = label2;
  }

  public Button getBtnSave() {
    return button;
  }

  public RadioGroup getGRadio() {
    return radioGroup;
  }

  public ImageView getImgA() {
    return image1;
  }

  public ImageView getImgD() {
    return image2;
  }

  public AutoCompleteTextView getTxt() {
    return input;
  }

  public TextView getTxtName() {
    return label1;
  }

  public TextView getTxtTitle() {
    return label2;
  }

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
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
