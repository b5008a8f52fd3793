package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the main screen's views, fixed at construction. Many arguments share a widget type, so
 * swapping two ImageView or TextView arguments compiles but wires the wrong view.
 */
public final class MainScreenBinding {
  public final LinearLayout rootView;

  public final ImageView backButton;

  public final ImageView logo;

  public final ImageView menuButton;

  public final FloatingActionButton addButton;

  public final RecyclerView list;

  public final TextView titleText;

  public final TextView subtitle;

  public final TextView emptyText;

  public final EditText searchInput;

  public final TextView footer;

  public MainScreenBinding(LinearLayout rootView, ImageView backButton, ImageView logo,
      ImageView menuButton, FloatingActionButton addButton, RecyclerView list,
      TextView titleText, TextView subtitle, TextView emptyText, EditText searchInput,
      TextView footer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.logo = logo;
    this.menuButton = menuButton;
    this.addButton = addButton;
    this.list = list;
    this.titleText = titleText;
    this.subtitle = subtitle;
    this.emptyText = emptyText;
    this.searchInput = searchInput;
    this.footer = footer;
  }
}
