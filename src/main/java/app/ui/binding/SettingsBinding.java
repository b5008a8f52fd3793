/*
 * Holds a linear root, two settings panels matched by argument position and a password switch; the
 * two text view arguments are accepted but not kept.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public final class SettingsBinding {
  public final LinearLayout root;

  public final LinearLayout pnlPasswordChange;

  public final LinearLayout pnlPasswordEnable;

  public final Switch swchPassword;

  public SettingsBinding(LinearLayout rootView, LinearLayout pnlPasswordChange, LinearLayout pnlPasswordEnable,
      Switch swchPassword, TextView textView2, TextView textView3) {
    this.root = rootView;
    this.pnlPasswordChange = pnlPasswordChange;
    this.pnlPasswordEnable = pnlPasswordEnable;
    this.swchPassword = swchPassword;
  }
}
