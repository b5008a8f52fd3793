package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Holds two settings rows and a toggle switch. The two row layouts are matched by position.
 */
public final class SettingsBinding {
  public final LinearLayout root;

  public final LinearLayout rowA;

  public final LinearLayout rowB;

  public final Switch toggle;

  public SettingsBinding(LinearLayout rootView, LinearLayout rowA, LinearLayout rowB,
      Switch toggle, TextView text1, TextView text2) {
    this.root = rootView;
    this.rowA = rowA;
    this.rowB = rowB;
    this.toggle = toggle;
  }
}
