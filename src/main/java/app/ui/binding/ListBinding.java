package app.ui.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list plus header, empty and footer layouts. The three LinearLayout arguments are matched
 * by position.
 */
public final class ListBinding {
  public final LinearLayout rootView;

  public final RecyclerView list;

  public final LinearLayout header;

  public final LinearLayout empty;

  public final LinearLayout footer;

  public ListBinding(LinearLayout rootView, RecyclerView list, LinearLayout header,
      LinearLayout empty, LinearLayout footer) {
    this.rootView = rootView;
    this.list = list;
    this.header = header;
    this.empty = empty;
    this.footer = footer;
  }
}
