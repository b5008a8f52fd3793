/*
 * Forwards a click on a Drive file row to the adapter's clickListener with the Drive API File
 * metadata captured at creation, so each bound row needs its own listener.
 */
package app.accounts;

import android.view.View;

import com.google.api.services.drive.model.File;

public final class SelectClickListener implements android.view.View.OnClickListener{
    
    public final DriveFileAdapter.DriveFileViewHolder owner;
    public final File entry;
    
    public SelectClickListener(DriveFileAdapter.DriveFileViewHolder owner, File entry) {
        super();
        this.owner = owner;
        this.entry = entry;
    }
    
    @Override
    public final void onClick( View v) {
        this.owner.adapter.clickListener.invoke(this.entry);
        
    }
    
}
