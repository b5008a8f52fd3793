package app.ui.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list plus emptyPanel, errorPanel and progressPanel layouts. The three LinearLayout arguments are matched
 * by position.
 */
public final class ListBinding {
  public final LinearLayout root;

  public final RecyclerView list;

  public final LinearLayout emptyPanel;

  public final LinearLayout errorPanel;

  public final LinearLayout progressPanel;

  public ListBinding(LinearLayout root, RecyclerView list, LinearLayout emptyPanel,
      LinearLayout errorPanel, LinearLayout progressPanel) {
    this.root = root;
    this.list = list;
    this.emptyPanel = emptyPanel;
    this.errorPanel = errorPanel;
    this.progressPanel = progressPanel;
  }
}
