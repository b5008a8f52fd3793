/*
 * Binds an already inflated journal screen. It finds ten required child views by id under the
 * given root, in the same order as the constructor's parameters, and returns them with the root
 * cast to a linear layout. The caller supplies the inflated root, and this class only looks views
 * up.
 */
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
 * Holds the journal screen's views, fixed at construction. Many arguments share a widget type, so
 * swapping two ImageView or TextView arguments compiles but wires the wrong view.
 */
public final class MainScreenBinding {
  public final LinearLayout root;

  public final ImageView btnShareExcel;

  public final ImageView btnSharePdf;

  public final ImageView btnX;

  public final FloatingActionButton fab;

  public final RecyclerView lst;

  public final TextView txt;

  public final TextView txt1;

  public final TextView txt2;

  public final EditText txtSearch;

  public final TextView txtVs;

  public MainScreenBinding(LinearLayout rootView, ImageView btnShareExcel, ImageView btnSharePdf,
      ImageView btnX, FloatingActionButton fab, RecyclerView lst,
      TextView txt, TextView txt1, TextView txt2, EditText txtSearch,
      TextView txtVs) {
    this.root = rootView;
    this.btnShareExcel = btnShareExcel;
    this.btnSharePdf = btnSharePdf;
    this.btnX = btnX;
    this.fab = fab;
    this.lst = lst;
    this.txt = txt;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txtSearch = txtSearch;
    this.txtVs = txtVs;
  }

  /**
   * Each lookup stores its id first; on a null result the labeled block is left, skipping
   * construction, and the exception after it reports that id. If the root itself is not a
   * LinearLayout the cast throws instead, but only after every lookup has succeeded.
   */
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
      // Three plain TextViews follow in a row, txt, txt1 and txt2, so their order here must match
      // the constructor's.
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
    // The message uses the resource name of the last id tried, for example the txt2 id when txt
    // and txt1 were found but txt2 was not.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
