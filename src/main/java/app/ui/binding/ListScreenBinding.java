/*
 * Inflates the main screen layout, or binds an already inflated one, and collects its fifteen
 * child views into final fields next to the root: five image buttons, a floating action button, a
 * list, two panels, a progress bar, a search field and four texts. The one-argument inflate
 * delegates with no parent. Every path ends in bind, which either returns a complete binding or
 * throws for the first view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.velronix.almuhasib.R;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListScreenBinding {
  public final LinearLayout root;

  public final ImageView btnAbout;

  public final ImageView btnBackup;

  public final ImageView btnGoogle;

  public final ImageView btnSetting;

  public final ImageView btnX;

  public final FloatingActionButton fab;

  public final RecyclerView lst;

  public final LinearLayout pnlSum;

  public final LinearLayout pnlVs;

  public final ProgressBar progressBar;

  public final TextView txt1;

  public final TextView txt2;

  public final TextView txtPath;

  public final EditText txtSearch;

  public final TextView txtVs;

  /**
   * Sixteen positional arguments with repeated types, five ImageViews and four TextViews, so a
   * swapped pair still compiles and binds the wrong view.
   */
  public ListScreenBinding(LinearLayout rootView, ImageView btnAbout, ImageView btnBackup,
      ImageView btnGoogle, ImageView btnSetting, ImageView btnX, FloatingActionButton fab,
      RecyclerView lst, LinearLayout pnlSum, LinearLayout pnlVs, ProgressBar progressBar,
      TextView txt1, TextView txt2, TextView txtPath, EditText txtSearch, TextView txtVs) {
    this.root = rootView;
    this.btnAbout = btnAbout;
    this.btnBackup = btnBackup;
    this.btnGoogle = btnGoogle;
    this.btnSetting = btnSetting;
    this.btnX = btnX;
    this.fab = fab;
    this.lst = lst;
    this.pnlSum = pnlSum;
    this.pnlVs = pnlVs;
    this.progressBar = progressBar;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txtPath = txtPath;
    this.txtSearch = txtSearch;
    this.txtVs = txtVs;
  }

  /**
   * Passes a null parent with no attach, so the root gets no layout params from a parent.
   */
  public static ListScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_main, parent, false);
    // Attaching happens only after inflating unattached, so the returned root is the inflated view
    // itself rather than the parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Lookups run in the same order as the constructor's parameters; id is updated before each one
   * so the message below can name the missing view.
   */
  public static ListScreenBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.btnAbout;
      ImageView btnAbout = root.findViewById(id);
      if (btnAbout == null) break missingId;
      id = R.id.btnBackup;
      ImageView btnBackup = root.findViewById(id);
      if (btnBackup == null) break missingId;
      id = R.id.btnGoogle;
      ImageView btnGoogle = root.findViewById(id);
      if (btnGoogle == null) break missingId;
      id = R.id.btnSetting;
      ImageView btnSetting = root.findViewById(id);
      if (btnSetting == null) break missingId;
      id = R.id.btnX;
      ImageView btnX = root.findViewById(id);
      if (btnX == null) break missingId;
      id = R.id.fab;
      FloatingActionButton fab = root.findViewById(id);
      if (fab == null) break missingId;
      id = R.id.lst;
      RecyclerView lst = root.findViewById(id);
      if (lst == null) break missingId;
      id = R.id.pnlSum;
      LinearLayout pnlSum = root.findViewById(id);
      if (pnlSum == null) break missingId;
      id = R.id.pnlVs;
      LinearLayout pnlVs = root.findViewById(id);
      if (pnlVs == null) break missingId;
      id = R.id.progressBar;
      ProgressBar progressBar = root.findViewById(id);
      if (progressBar == null) break missingId;
      id = R.id.txt1;
      TextView txt1 = root.findViewById(id);
      if (txt1 == null) break missingId;
      id = R.id.txt2;
      TextView txt2 = root.findViewById(id);
      if (txt2 == null) break missingId;
      id = R.id.txtPath;
      TextView txtPath = root.findViewById(id);
      if (txtPath == null) break missingId;
      id = R.id.txtSearch;
      EditText txtSearch = root.findViewById(id);
      if (txtSearch == null) break missingId;
      id = R.id.txtVs;
      TextView txtVs = root.findViewById(id);
      if (txtVs == null) break missingId;
      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new ListScreenBinding((LinearLayout) root, btnAbout, btnBackup, btnGoogle, btnSetting, btnX, fab, lst, pnlSum, pnlVs, progressBar, txt1, txt2, txtPath, txtSearch, txtVs);
    }
    // getResourceName turns the failing id into its resource name, for example a package-qualified
    // id/txtSearch when only the search field is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
