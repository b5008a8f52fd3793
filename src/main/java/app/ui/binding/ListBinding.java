package app.ui.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list plus header, empty and footer layouts. The three LinearLayout arguments are matched
 * by position.
 */
public final class ListBinding {
  public final LinearLayout root;

  public final RecyclerView list;

  public final LinearLayout emptyPanel;

  public final LinearLayout errorPanel;

  public final LinearLayout progressPanel;

  public ListBinding(LinearLayout rootView, RecyclerView list, LinearLayout header,
      LinearLayout empty, LinearLayout footer) {
    this.root = rootView;
    this.list = list;
    this.emptyPanel = header;
    this.errorPanel = empty;
    this.progressPanel = footer;
  }
}
