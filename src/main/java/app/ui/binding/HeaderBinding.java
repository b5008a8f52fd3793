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

  public HeaderBinding(LinearLayout root, LinearLayout body, TextView title) {
    this.root = root;
    this.body = body;
    this.title = title;
  }
}
