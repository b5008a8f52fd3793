/*
 * Asks for a password twice and, once both fields hold the same non-empty text, passes it to
 * onDone and dismisses itself. The OK button and the Enter key on the confirmation field run the
 * same checks, reading the fields through getBinding() when the event happens. onCancel is invoked
 * from onDestroy, and onStart widens the window to most of the screen.
 */
package app.accounts;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import app.ui.binding.TwoFieldBinding;
import com.velronix.almuhasib.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import static java.util.Objects.requireNonNull;

public final class PasswordDialog extends androidx.fragment.app.DialogFragment {
  public TwoFieldBinding binding;
  public final Function1<? super String, Unit> onDone;
  public final Function0<Unit> onCancel;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Dialog dialog=getDialog();
    requireNonNull(dialog);

    Window window=dialog.getWindow();
    if (window!=null) window.setBackgroundDrawableResource(R.drawable.pnl1);

    TwoFieldBinding binding=this.binding=TwoFieldBinding.inflate(inflater,container, false);

    binding.btnOk.setOnClickListener(view -> {
      // An empty first field is rejected first, so two empty fields never count as a match.
      // Otherwise, a mismatch puts the error on the confirmation field.
      if (getBinding().txtPassword.getText().toString().equals("")) getBinding().txtPassword.setError("لا يقبل قيمة فارغة ...");
      else if (getBinding().txtPassword.getText().toString().equals(getBinding().txtPassword2.getText().toString())) {
        onDone.invoke(getBinding().txtPassword.getText().toString());
        dismiss();
      } else
        getBinding().txtPassword2.setError("تأكد من كلمة السر");
    });

    TwoFieldBinding v=this.binding;
    // Enter on the confirmation field behaves like the OK button
    v.txtPassword2.setOnKeyListener((view, keyCode, event) -> {
      // Only the key-up of Enter is handled and consumed. The key-down returns false below, so one
      // press runs the check once.
      if (keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_UP) {
        if (getBinding().txtPassword.getText().toString().equals("")) getBinding().txtPassword.setError("لا يقبل قيمة فارغة ...");
        else if (getBinding().txtPassword.getText().toString().equals(getBinding().txtPassword2.getText().toString())) {
          onDone.invoke(getBinding().txtPassword.getText().toString());
          dismiss();
        } else
          getBinding().txtPassword2.setError("تأكد من كلمة السر");
        return true;
      }
      return false;
    });

    return binding.root;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // onCancel runs on every call to onDestroy, after the superclass handling.
    onCancel.invoke();
  }

  @Override
  public void onStart() {
    super.onStart();
    Resources r=getResources();
    // The width is 85% of the display, truncated: 1080 px gives 918 px.
    int w=(int)(r.getDisplayMetrics().widthPixels*.85);
    Dialog d=getDialog();
    requireNonNull(d);
    Window x=d.getWindow();
    if (x!=null) x.setLayout(w,ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public PasswordDialog(Function1<? super String, Unit> done, Function0<Unit> cancel) {

    super();

    this.onDone = done;
    this.onCancel = cancel;
  }

  public TwoFieldBinding getBinding() {
    return binding;
  }
}
