/*
 * Handles a failed Play services task on the recovery screen. It logs the exception message, shows
 * it to the user in a toast, and then switches the screen from its progress panel back to the
 * list. Everything it touches is reached through the owner callback's activity.
 */
package app.accounts;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.velronix.almuhasib.ActRecovery;
import com.velronix.almuhasib.R;

public final class DataLoadErrorListener implements OnFailureListener{
    
    public final ActRecovery.RecoveryFileCallback owner;
    
    public DataLoadErrorListener(ActRecovery.RecoveryFileCallback owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onFailure( Exception it) {
        Log.e(this.owner.activity.tag, String.valueOf(it.getMessage()));
        ActRecovery activity = this.owner.activity;
        // A fixed Arabic heading and a blank line come first, then the exception message, which
        // appears as "null" when there is none.
        String text = new StringBuilder("خطاء في تحميل البيانات\n\n").append(it.getMessage()).toString();
        // Styling the toast's view can throw, for example when getView() returns null on newer
        // platform versions; the catch then falls back to an unstyled toast with the same text.
        try{
            Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
            View view = toast.getView();
            // The toast sits 300 px above the bottom edge.
            toast.setGravity(Gravity.BOTTOM, 0, 300);
            int color = ContextCompat.getColor(activity, R.color.black);
            TextView messageView = (TextView)view.findViewById(android.R.id.message);
            messageView.setTextColor(color);
            messageView.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.msg_red);
            toast.show();
        }catch(Exception e){
            // Styled toast not available: show a plain one
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }

        LinearLayout progressPanel = this.owner.activity.getViewBinding().pnlProgressBar;
        // The screen leaves the progress state even though loading failed.
        progressPanel.setVisibility(View.GONE);
        ViewGroup list = this.owner.activity.getViewBinding().lst;
        list.setVisibility(View.VISIBLE);
        
    }
    
}
