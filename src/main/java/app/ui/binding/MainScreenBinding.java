package app.ui.binding;

import android.view.View;
import com.velronix.almuhasib.R;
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
  public final LinearLayout root;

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
    this.root = rootView;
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

  public ImageView getBtnShareExcel() {
    return backButton;
  }

  public ImageView getBtnSharePdf() {
    return logo;
  }

  public ImageView getBtnX() {
    return menuButton;
  }

  public FloatingActionButton getFab() {
    return addButton;
  }

  public RecyclerView getLst() {
    return list;
  }

  public TextView getTxt() {
    return titleText;
  }

  public TextView getTxt1() {
    return subtitle;
  }

  public TextView getTxt2() {
    return emptyText;
  }

  public EditText getTxtSearch() {
    return searchInput;
  }

  public TextView getTxtVs() {
    return footer;
  }

  public static MainScreenBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.btnShareExcel;
      ImageView btnShareExcel = root.findViewById(id);
      if (btnShareExcel == null) break missingId;
      id = R.id.btnSharePdf;
      ImageView btnSharePdf = root.findViewById(id);
      if (btnSharePdf == null) break missingId;
      id = R.id.btnX;
      ImageView btnX = root.findViewById(id);
      if (btnX == null) break missingId;
      id = R.id.fab;
      FloatingActionButton fab = root.findViewById(id);
      if (fab == null) break missingId;
      id = R.id.lst;
      RecyclerView lst = root.findViewById(id);
      if (lst == null) break missingId;
      id = R.id.txt;
      TextView txt = root.findViewById(id);
      if (txt == null) break missingId;
      id = R.id.txt1;
      TextView txt1 = root.findViewById(id);
      if (txt1 == null) break missingId;
      id = R.id.txt2;
      TextView txt2 = root.findViewById(id);
      if (txt2 == null) break missingId;
      id = R.id.txtSearch;
      EditText txtSearch = root.findViewById(id);
      if (txtSearch == null) break missingId;
      id = R.id.txtVs;
      TextView txtVs = root.findViewById(id);
      if (txtVs == null) break missingId;
      return new MainScreenBinding((LinearLayout) root, btnShareExcel, btnSharePdf, btnX, fab, lst, txt, txt1, txt2, txtSearch, txtVs);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
