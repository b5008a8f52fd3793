/*
 * Builds its view by hand from dialog_password and wires one password check to both the OK button
 * and the Enter key. The binding made in onCreateView is shared state: both listeners read the
 * typed text and set the error through getBinding. The caller supplies the expected password and
 * two callbacks. onSuccess runs before dismiss. onCancel runs from onDestroy whatever the outcome.
 */
package app.accounts;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.ui.binding.LoginBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Compares the typed text with password; a match runs onSuccess and dismisses, a mismatch keeps the
 * dialog open with an error.
 */
public final class PasswordCheckDialog extends androidx.fragment.app.DialogFragment{
    
    /**
     * Written once in onCreateView; the listeners read it only after the view exists, so they
     * always see it set.
     */
    public   LoginBinding binding;
    public final String password;
    public final Function0<Unit> onSuccess;
    public final Function0<Unit> onCancel;
    
    
    /**
     * The done callback becomes onSuccess and cancel becomes onCancel; the password is kept as
     * given, null included.
     */
    public PasswordCheckDialog( String password,  Function0<Unit> done,  Function0<Unit> cancel) {
        super();
        this.password = password;
        this.onSuccess = done;
        this.onCancel = cancel;
    }
    
    
    
    /**
     * Null until onCreateView has inflated the view.
     */
    public final LoginBinding getBinding() {
        
        LoginBinding binding = this.binding;
        return binding;
    }
    
    
    
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // DialogFragment creates its Dialog before asking for the view, so getDialog is available
        // here to style the window.
        Dialog dialog = this.getDialog();
        Window window = dialog.getWindow();
        if(window != null){
            window.setBackgroundDrawableResource(com.velronix.almuhasib.R.drawable.pnl1);
        }
        // attachToRoot is false because the fragment attaches the returned view to the dialog
        // itself.
        View view = inflater.inflate(com.velronix.almuhasib.R.layout.dialog_password, container, false);
        // Holds the id last looked up, so the exception below names the view that was not found.
        int missingId;
        missingId = com.velronix.almuhasib.R.id.btnOk;
        Button buttonOk = (Button)view.findViewById(missingId);
        if(buttonOk!=null){
            missingId = com.velronix.almuhasib.R.id.txtPassword;
            EditText txtPassword = (EditText)view.findViewById(missingId);
            if(txtPassword!=null){
                
                // The root of dialog_password must be a LinearLayout or this cast throws
                // ClassCastException.
                this.binding =new LoginBinding((LinearLayout)view,buttonOk,txtPassword);
                
                
                LoginBinding buttonBinding = this.binding;
                // A match calls onSuccess first and dismisses afterwards, so the callback runs
                // while the dialog is still showing; the later destroy then also runs onCancel.
                buttonBinding.btnOk.setOnClickListener(new View.OnClickListener(){
                    
                    @Override
                    public final void onClick( View it) {
                        EditText input = PasswordCheckDialog.this.getBinding().txtPassword;
                        
                        // Exact, case-sensitive match with no trimming: " 1234" fails against
                        // "1234". A null password never matches, since the typed text is never
                        // null.
                        if(Intrinsics.areEqual(input.getText().toString(),PasswordCheckDialog.this.password)){
                            PasswordCheckDialog.this.onSuccess.invoke();
                            PasswordCheckDialog.this.dismiss();
                            
                        }else{
                            // Re-reads the field through the binding rather than reusing input,
                            // which is the same EditText.
                            EditText errorInput = PasswordCheckDialog.this.getBinding().txtPassword;
                            // The typed text is left in place; only the error marker is shown.
                            errorInput.setError("خطاء في كلمة السر ...");
                        }
                        
                        
                    }
                });
                LoginBinding keyBinding = this.binding;
                EditText passwordInput = keyBinding.txtPassword;
                // Only the Enter key-up is handled here; every other key returns false and reaches
                // the EditText normally.
                passwordInput.setOnKeyListener(new View.OnKeyListener(){
                    
                    @Override
                    public final boolean onKey( View v,  int keyCode,  KeyEvent event) {
                        // Enter key released
                        if(keyCode == 66){
                            // 66 is KEYCODE_ENTER and 1 is ACTION_UP; the key-down returns false
                            // and goes on to the EditText, the key-up is consumed here.
                            if(event.getAction() == 1){
    
                                EditText input = PasswordCheckDialog.this.getBinding().txtPassword;
                                // Same check as the button handler; keep the two in step.
                                if(Intrinsics.areEqual(input.getText().toString(),PasswordCheckDialog.this.password)){
                                    PasswordCheckDialog.this.onSuccess.invoke();
                                    PasswordCheckDialog.this.dismiss();
                                }else{
    
                                    EditText errorInput = PasswordCheckDialog.this.getBinding().txtPassword;
                                    errorInput.setError("خطاء في كلمة السر ...");
                                }
    
                                return true;
                            }
                        }
    
                        return false;
                        
                    }
                });
                
                // The inflated root is returned through the binding, so the dialog shows exactly
                // the view the listeners were attached to.
                LoginBinding rootBinding = this.binding;
        
                return rootBinding.root;
        
                
                
            }
            
        }
        // Reached only when one of the two lookups returned null; missingId still holds that id,
        // so the message names the view that was absent.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        
    }
    
    /**
     * Unlike DeleteConfirmDialog there is no flag here, so onCancel runs every time onDestroy() does,
     * including after a correct password.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the callback sees a fragment that has finished its own
        // teardown.
        this.onCancel.invoke();
    }
    
}
