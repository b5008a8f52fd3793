package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list with cancel and OK buttons and an empty-state text. Both buttons share a type, so
 * their order matters.
 */
public final class RecyclerBinding {
  public final LinearLayout root;

  public final Button cancelButton;

  public final Button okButton;

  public final RecyclerView list;

  public final TextView emptyText;

  public RecyclerBinding(LinearLayout rootView, Button cancelButton, Button okButton,
      RecyclerView list, TextView emptyText) {
    this.root = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.list = list;
    this.emptyText = emptyText;
  }
}
