package app.accounts;

import android.view.View;

/**
 * Passes the entry captured at bind time to the adapter's clickListener; a recycled holder needs a
 * new listener per bind.
 */
public final class SelectClickListener implements android.view.View.OnClickListener{
    
    public final DriveFileAdapter.DriveFileViewHolder owner;
    public final c.c.b.b.a.c.a entry;
    
    public SelectClickListener(DriveFileAdapter.DriveFileViewHolder owner, c.c.b.b.a.c.a entry) {
        super();
        this.owner = owner;
        this.entry = entry;
    }
    
    @Override
    public final void onClick( View v) {
        this.owner.adapter.clickListener.invoke(this.entry);
        
    }
    
}
