/*
 * Offers share and view actions for an exported file, showing a PDF or an Excel image and title
 * depending on isPdf. Each button calls its ExportListener method and then dismisses the dialog.
 * onStart sets the window to a fixed share of the screen width, with the height following the
 * content.
 */
package app.accounts;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import app.ui.binding.ImageActionBinding;
import com.velronix.almuhasib.R;

import static java.util.Objects.requireNonNull;

public final class ShareDialog extends androidx.fragment.app.DialogFragment {
  public ImageActionBinding binding;
  public final boolean isPdf;
  public final ExportListener listener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Dialog dialog=getDialog();
    // Throws NullPointerException when getDialog() is null, before the binding is inflated.
    requireNonNull(dialog);

    Window window=dialog.getWindow();
    if (window!=null) window.setBackgroundDrawableResource(R.drawable.pnl6);

    ImageActionBinding v=binding=ImageActionBinding.inflate(inflater,container,false);

    // isPdf is fixed at construction, so the choice between the two looks is made once for each
    // dialog instance.
    if (isPdf) {
      v.img.setImageResource(R.drawable.pdf);
      v.txtTitle.setText("ملف بي دي اف   PDF");
    } else {
      v.img.setImageResource(R.drawable.excel);
      v.txtTitle.setText("ملف إكسل   XLS");
    }

    // In both handlers the listener is notified before dismiss().
    v.btnShare.setOnClickListener(view -> {
      listener.onShare();
      dismiss();
    });

    v.btnView.setOnClickListener(view -> {
      listener.onView();
      dismiss();
    });

    return v.root;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
    Resources r=getResources();
    // The width is 70% of the display, truncated: a 720 px screen gives 504 px.
    int w=(int)(r.getDisplayMetrics().widthPixels *.7);
    Dialog d=getDialog();
    requireNonNull(d);
    Window x=d.getWindow();
    if (x!=null) x.setLayout(w,ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * Both values are only stored here, and the view reads them when onCreateView runs.
   */
  public ShareDialog(boolean isPdf, ExportListener event) {
    super();
    this.isPdf = isPdf;
    this.listener = event;
  }

  public interface ExportListener {
    void onShare();
    void onView();
  }
}
