/*
 * Shows a dialog offering export, import and sign-out for a backup, labelled with the given email
 * or, when that email is empty, with the local backup directory and no sign-out button.
 * onCreateView builds the view from DialogBinding and wires each button to its DriveListener
 * callback followed by dismiss(). onStart then sizes the window to a share of the screen width.
 */
package app.accounts;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import app.ui.binding.DialogBinding;
import com.velronix.almuhasib.R;

import static java.util.Objects.requireNonNull;

public final class DriveDialog extends DialogFragment {
  public DialogBinding binding;
  public final String email;
  public final DriveListener listener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Dialog dialog=getDialog();
    // Throws NullPointerException when getDialog() gives no Dialog, before anything is inflated.
    requireNonNull(dialog);

    Window window=dialog.getWindow();
    if (window!=null) window.setBackgroundDrawableResource(R.drawable.pnl6);

    // The binding is kept in the field as well as in the local v, so it stays reachable after
    // onCreateView returns.
    DialogBinding v=binding=DialogBinding.inflate(inflater,container,false);

    {
      TextView label=v.txtAccount;
      label.setText(email);
    }

    // no signed-in account: show the local backup location instead
    if (email.length()==0) {
      v.txtTitel.setText("نسخ احتياطي للبيانات على الهاتف");
      TextView label=v.txtAccount;
      // This overwrites the email set just above, so in this branch the label shows only the
      // backup directory.
      label.setText(BackupHelper.backupDir);
      label=v.btnSignOut;
      label.setVisibility(View.GONE);
    }

    // Each handler notifies the listener before calling dismiss().
    v.btnExport.setOnClickListener(view -> { listener.onExport(); dismiss(); });

    v.btnImport.setOnClickListener(view -> { listener.onImport(); dismiss(); });

    v.btnSignOut.setOnClickListener(view -> { listener.onSignOut(); dismiss(); });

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
    // The width is 70% of the display, truncated to int: a 1080 px wide screen gives 756 px. The
    // height is left to the content.
    int w=(int)(r.getDisplayMetrics().widthPixels*.7);
    Dialog d=getDialog();
    requireNonNull(d);
    Window x=d.getWindow();
    if (x!=null) x.setLayout(w,ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public DriveDialog(String email, DriveListener event) {
    super();

    this.email = email;
    this.listener = event;
  }

  public interface DriveListener {
    void onSignOut();
    void onImport();
    void onExport();
  }
}
