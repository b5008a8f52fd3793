package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Holds a root layout, a button and its icon, set once at construction.
 */
public final class ImageButtonBinding {
  public final LinearLayout root;

  public final Button button;

  public final ImageView icon;

  public ImageButtonBinding(LinearLayout rootView, Button button, ImageView image,
      ImageView icon) {
    this.root = rootView;
    this.button = button;
    this.icon = icon;
  }
}
