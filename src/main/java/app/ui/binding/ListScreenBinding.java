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

/**
 * Holds the list screen's sixteen views, fixed at construction. Five ImageViews, two LinearLayouts
 * and three TextViews are matched by position alone. Same-typed arguments can be swapped without a
 * compile error, so keep the call order matching the parameters.
 */
public final class ListScreenBinding {
  public final LinearLayout root;

  public final ImageView icon1;

  public final ImageView icon2;

  public final ImageView icon3;

  public final ImageView icon4;

  public final ImageView icon5;

  public final FloatingActionButton fab;

  public final RecyclerView list;

  public final LinearLayout contentA;

  public final LinearLayout contentB;

  public final ProgressBar progress;

  public final TextView label1;

  public final TextView label2;

  public final TextView label3;

  public final EditText input;

  public final TextView message;

  public ListScreenBinding(LinearLayout rootView, ImageView icon1, ImageView icon2,
      ImageView icon3, ImageView icon4, ImageView icon5, FloatingActionButton fab,
      RecyclerView list, LinearLayout contentA, LinearLayout contentB, ProgressBar progress,
      TextView label1, TextView label2, TextView label3, EditText input, TextView message) {
    this.root = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.fab = fab;
    this.list = list;
    this.contentA = contentA;
    this.contentB = contentB;
    this.progress = progress;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.input = input;
    this.message = message;
  }

  public ImageView getBtnAbout() {
    return icon1;
  }

  public ImageView getBtnBackup() {
    return icon2;
  }

  public ImageView getBtnGoogle() {
    return icon3;
  }

  public ImageView getBtnSetting() {
    return icon4;
  }

  public ImageView getBtnX() {
    return icon5;
  }

  public FloatingActionButton getFab() {
    return fab;
  }

  public RecyclerView getLst() {
    return list;
  }

  public LinearLayout getPnlSum() {
    return contentA;
  }

  public LinearLayout getPnlVs() {
    return contentB;
  }

  public ProgressBar getProgressBar() {
    return progress;
  }

  public TextView getTxt1() {
    return label1;
  }

  public TextView getTxt2() {
    return label2;
  }

  public TextView getTxtPath() {
    return label3;
  }

  public EditText getTxtSearch() {
    return input;
  }

  public TextView getTxtVs() {
    return message;
  }

  public static ListScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_main, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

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
      return new ListScreenBinding((LinearLayout) root, btnAbout, btnBackup, btnGoogle, btnSetting, btnX, fab, lst, pnlSum, pnlVs, progressBar, txt1, txt2, txtPath, txtSearch, txtVs);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
