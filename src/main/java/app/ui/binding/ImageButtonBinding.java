/*
 * Holds a linear root, a button and one image; the second ImageView argument, imageView2, is
 * accepted but not stored.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ImageButtonBinding {
  public final LinearLayout root;

  public final Button btnP0;

  public final ImageView imgP0;

  public ImageButtonBinding(LinearLayout rootView, Button btnP0, ImageView imageView2,
      ImageView imgP0) {
    this.root = rootView;
    this.btnP0 = btnP0;
    this.imgP0 = imgP0;
  }
}
