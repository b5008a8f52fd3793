package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds references to a header's root, body container and title, all final.
 */
public final class HeaderBinding {
  public final LinearLayout root;

  public final LinearLayout body;

  public final TextView title;

  public HeaderBinding(LinearLayout rootView, LinearLayout body, TextView title) {
    this.root = rootView;
    this.body = body;
    this.title = title;
  }
}
