/*
 * Builds a binding for a share dialog layout by inflating it, optionally attaching it to a parent,
 * then finding its share and view buttons, image and title text by id. Any missing view aborts
 * with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.velronix.almuhasib.R;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds two buttons, an image and a text. btnShare and btnView share a type, so argument order
 * matters.
 */
public final class ImageActionBinding {
  public final LinearLayout root;

  public final Button btnShare;

  public final Button btnView;

  public final ImageView img;

  public final TextView txtTitle;

  public ImageActionBinding(LinearLayout rootView, Button btnShare, Button btnView,
      ImageView img, TextView txtTitle) {
    this.root = rootView;
    this.btnShare = btnShare;
    this.btnView = btnView;
    this.img = img;
    this.txtTitle = txtTitle;
  }

  public static ImageActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the binding can be built whether or not a parent is given; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ImageActionBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.btnShare;
      Button btnShare = root.findViewById(id);
      if (btnShare == null) break missingId;
      id = R.id.btnView;
      Button btnView = root.findViewById(id);
      if (btnView == null) break missingId;
      id = R.id.img;
      ImageView img = root.findViewById(id);
      if (img == null) break missingId;
      id = R.id.txtTitle;
      TextView txtTitle = root.findViewById(id);
      if (txtTitle == null) break missingId;
      return new ImageActionBinding((LinearLayout) root, btnShare, btnView, img, txtTitle);
    }
    // Reached only via a break, with id holding the lookup that returned null, for example btnView
    // if btnShare was found but btnView was not.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
