package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a root layout with one action button and a message text view.
 */
public final class ActionBinding {
  public final LinearLayout root;

  public final Button actionButton;

  public final TextView messageText;

  public ActionBinding(LinearLayout rootView, Button actionButton, TextView messageText) {
    this.root = rootView;
    this.actionButton = actionButton;
    this.messageText = messageText;
  }
}
