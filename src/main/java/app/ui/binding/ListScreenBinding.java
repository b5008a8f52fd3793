package app.ui.binding;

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
  public final LinearLayout rootView;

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
    this.rootView = rootView;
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
}
