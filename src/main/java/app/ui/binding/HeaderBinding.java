/*
 * Holds a linear root, a logo layout and a version text, each assigned once in the constructor.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class HeaderBinding {
  public final LinearLayout root;

  public final LinearLayout pnlLogo;

  public final TextView txtVer;

  public HeaderBinding(LinearLayout rootView, LinearLayout pnlLogo, TextView txtVer) {
    this.root = rootView;
    this.pnlLogo = pnlLogo;
    this.txtVer = txtVer;
  }
}
