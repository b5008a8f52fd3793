package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Holds a button and two text inputs. input1 and input2 are matched by argument position.
 */
public final class TwoFieldBinding {
  public final LinearLayout rootView;

  public final Button button;

  public final EditText input1;

  public final EditText input2;

  public TwoFieldBinding(LinearLayout rootView, Button button, EditText input1,
      EditText input2) {
    this.rootView = rootView;
    this.button = button;
    this.input1 = input1;
    this.input2 = input2;
  }
}
