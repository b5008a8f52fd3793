package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds dialog views: three buttons, then message and title texts. Same-typed arguments must
 * follow the parameter order, since a swap still compiles.
 */
public final class DialogBinding {
  public final LinearLayout rootView;

  public final Button positiveButton;

  public final Button neutralButton;

  public final Button negativeButton;

  public final TextView messageText;

  public final TextView titleText;

  public DialogBinding(LinearLayout rootView, Button positiveButton, Button neutralButton,
      Button negativeButton, TextView messageText, TextView titleText) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.neutralButton = neutralButton;
    this.negativeButton = negativeButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }
}
