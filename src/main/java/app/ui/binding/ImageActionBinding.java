package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds two buttons, an image and a text. button1 and button2 share a type, so argument order
 * matters.
 */
public final class ImageActionBinding {
  public final LinearLayout rootView;

  public final Button button1;

  public final Button button2;

  public final ImageView image;

  public final TextView text;

  public ImageActionBinding(LinearLayout rootView, Button button1, Button button2,
      ImageView image, TextView text) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.image = image;
    this.text = text;
  }
}
