package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list, its header layout and title text, all assigned once in the constructor.
 */
public final class ListWithTitleBinding {
  public final LinearLayout root;

  public final RecyclerView list;

  public final LinearLayout emptyPanel;

  public final TextView title;

  public ListWithTitleBinding(LinearLayout rootView, RecyclerView list, LinearLayout header,
      TextView title) {
    this.root = rootView;
    this.list = list;
    this.emptyPanel = header;
    this.title = title;
  }
}
