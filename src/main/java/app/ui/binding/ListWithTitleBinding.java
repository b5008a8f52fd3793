package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list, its emptyPanel layout and title text, all assigned once in the constructor.
 */
public final class ListWithTitleBinding {
  public final LinearLayout root;

  public final RecyclerView list;

  public final LinearLayout emptyPanel;

  public final TextView title;

  public ListWithTitleBinding(LinearLayout root, RecyclerView list, LinearLayout emptyPanel,
      TextView title) {
    this.root = root;
    this.list = list;
    this.emptyPanel = emptyPanel;
    this.title = title;
  }
}
