/*
 * Forwards a click on a local file row to the adapter's clickListener, passing the File captured
 * when this listener was created.
 */
package app.accounts;

import android.view.View;

import java.io.File;

public final class FileClickListener implements android.view.View.OnClickListener{
    
    public final LocalFileAdapter.LocalFileViewHolder owner;
    public final File file;
    
    public FileClickListener(LocalFileAdapter.LocalFileViewHolder owner, File file) {
        super();
        this.owner = owner;
        this.file = file;
    }
    
    @Override
    public final void onClick( View v) {
        this.owner.adapter.clickListener.invoke(this.file);
        
    }
    
}
