package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list with cancel and move buttons and a path text. Both buttons share a type, so
 * their order matters.
 */
public final class RecyclerBinding {
  public final LinearLayout root;

  public final Button btnCancel;

  public final Button btnMove;

  public final RecyclerView lst;

  public final TextView txtPath;

  public RecyclerBinding(LinearLayout rootView, Button btnCancel, Button btnMove,
      RecyclerView lst, TextView txtPath) {
    this.root = rootView;
    this.btnCancel = btnCancel;
    this.btnMove = btnMove;
    this.lst = lst;
    this.txtPath = txtPath;
  }
}
