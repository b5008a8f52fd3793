/*
 * Confirmation dialog fragment for a deletion. onCreateView inflates the layout, shows the message
 * and wires the button; onStart sizes the window; onDestroy settles the outcome. The button
 * handler and onDestroy share the pendingCancel flag, which the button clears after onDelete, so a
 * confirmed deletion suppresses onCancel.
 */
package app.accounts;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.ActionBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows message; the button runs onDelete, while closing any other way runs onCancel from onDestroy().
 */
public final class DeleteConfirmDialog extends androidx.fragment.app.DialogFragment{
    
    /**
     * Null until onCreateView succeeds; after that it holds the root layout, the button and the
     * message view.
     */
    public ActionBinding binding;
    public final String message;
    public final Function0<Unit> onDelete;
    public final Function0<Unit> onCancel;
    /**
     * Starts true and is set false only by the button handler.
     */
    public boolean pendingCancel;
    
    
    public DeleteConfirmDialog( String message,  Function0<Unit> onDelete,  Function0<Unit> onCancel) {
        super();
        this.message = message;
        this.onDelete = onDelete;
        this.onCancel = onCancel;
        this.pendingCancel = true;
    }
    
    
    
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        Dialog dialog = this.getDialog();
        Window window = dialog.getWindow();
        if(window != null){
            window.setBackgroundDrawableResource(com.velronix.almuhasib.R.drawable.pnl5);
        }
        View view = inflater.inflate(com.velronix.almuhasib.R.layout.dialog_delete, container, false);
        // Holds the id of the lookup that ran last, so the exception below names the view that was
        // missing: btnSave if the button was absent, txtMsg if the message view was.
        int missingId;
        missingId = com.velronix.almuhasib.R.id.btnSave;
        Button buttonSave = (Button)view.findViewById(missingId);
        if(buttonSave!=null){
            missingId = com.velronix.almuhasib.R.id.txtMsg;
    
            TextView textMessage = (TextView)view.findViewById(missingId);
            if(textMessage!=null){
                
                // The layout root is cast to LinearLayout, so a root of any other type throws
                // ClassCastException here.
                this.binding =new ActionBinding((LinearLayout)view,buttonSave,textMessage);
        
                ActionBinding messageBinding = this.binding;
                TextView messageView = messageBinding.txtMsg;
                messageView.setText(this.message);
        
        
                ActionBinding buttonBinding = this.binding;
                buttonBinding.btnSave.setOnClickListener(new View.OnClickListener(){
                    
                    @Override
                    public final void onClick( View it) {
                        // If onDelete throws, pendingCancel stays true and onDestroy() still calls
                        // onCancel.
                        DeleteConfirmDialog.this.onDelete.invoke();
                        // Cleared before dismiss(), so onDestroy() skips onCancel after a confirmed
                        // delete.
                        DeleteConfirmDialog.this.pendingCancel = false;
                        DeleteConfirmDialog.this.dismiss();
                    }
                });
                ActionBinding rootBinding = this.binding;
        
                return rootBinding.root;
                
            }
            
        }
        // Reached only when one of the two findViewById calls returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        
    }
    
    /**
     * onDestroy also runs when the host tears the fragment down, so onCancel fires in that case
     * too unless the button was pressed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closed without confirming the deletion
        if(this.pendingCancel){
            this.onCancel.invoke();
        }
    }
    
    
    
    @Override
    public void onStart() {
        super.onStart();
        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        
        // Seventy percent of the screen width, truncated: on a 1080-pixel-wide display the dialog
        // is 756 pixels wide.
        int width = (int)(0.7D * (double)metrics.widthPixels);
        Dialog dialog = this.getDialog();
        Window window = dialog.getWindow();
        
        if(window != null){
            // The height follows the content; nothing is set when there is no window.
            window.setLayout(width,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
    }
    
}
