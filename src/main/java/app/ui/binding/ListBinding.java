package app.ui.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list plus empty, error and progress layouts. The three LinearLayout arguments are matched
 * by position.
 */
public final class ListBinding {
  public final LinearLayout root;

  public final RecyclerView lst;

  public final LinearLayout pnlEmpty;

  public final LinearLayout pnlError;

  public final LinearLayout pnlProgressBar;

  public ListBinding(LinearLayout rootView, RecyclerView lst, LinearLayout pnlEmpty,
      LinearLayout pnlError, LinearLayout pnlProgressBar) {
    this.root = rootView;
    this.lst = lst;
    this.pnlEmpty = pnlEmpty;
    this.pnlError = pnlError;
    this.pnlProgressBar = pnlProgressBar;
  }
}
