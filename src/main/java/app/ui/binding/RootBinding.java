/*
 * Wraps a single constraint layout root with no child views.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootBinding {
  public final ConstraintLayout root;

  public RootBinding(ConstraintLayout rootView) {
    this.root = rootView;
  }
}
