package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list, its empty layout and path text, all assigned once in the constructor.
 */
public final class ListWithTitleBinding {
  public final LinearLayout root;

  public final RecyclerView lst;

  public final LinearLayout pnlEmpty;

  public final TextView txtPath;

  public ListWithTitleBinding(LinearLayout rootView, RecyclerView lst, LinearLayout pnlEmpty,
      TextView txtPath) {
    this.root = rootView;
    this.lst = lst;
    this.pnlEmpty = pnlEmpty;
    this.txtPath = txtPath;
  }
}
