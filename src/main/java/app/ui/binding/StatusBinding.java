/*
 * Holds a linear root and a version text, both fixed when constructed.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class StatusBinding {
  public final LinearLayout root;

  public final TextView txtVer;

  public StatusBinding(LinearLayout rootView, TextView txtVer) {
    this.root = rootView;
    this.txtVer = txtVer;
  }
}
