/*
 * Binds a list of Google Drive file metadata to RecyclerView rows. Each row is inflated from
 * item_lst_recovery and shows the file's name in txt01, and a click on the row goes to a
 * SelectClickListener built from that holder and file. The list starts empty, and callers fill or
 * replace the public files field. The click callback is only stored here, and the two colors are
 * read from the context on first access.
 */
package app.accounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velronix.almuhasib.R;

import com.google.api.services.drive.model.File;
import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DriveFileAdapter extends RecyclerView.Adapter<DriveFileAdapter.DriveFileViewHolder> {
    public Context context;
    public final Function1<File, Unit> clickListener;
    public ArrayList<File> files;
    /**
     * Lazy, so the color is looked up from whatever context holds when first read, not at
     * construction time.
     */
    public final Lazy greenColor;
    public final Lazy redColor;

    public final class DriveFileViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        /**
         * Lets code that holds only the holder reach the enclosing adapter.
         */
        public final DriveFileAdapter adapter = DriveFileAdapter.this;

        public DriveFileViewHolder(View view) {
            super(view);
            rootView = view;
        }
    }

    @SuppressWarnings("unchecked")
    public DriveFileAdapter(Context context, Function1<? super File, Unit> click) {
        super();
        this.context = context;
        this.clickListener = (Function1<File, Unit>) click;
        this.files = new ArrayList<>();
        this.redColor = LazyKt.lazy(new DriveColorResolver(1, this));
        this.greenColor = LazyKt.lazy(new DriveColorResolver(0, this));
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    @Override
    public void onBindViewHolder(DriveFileViewHolder holder, int position) {
        // The position comes from RecyclerView and must lie below getItemCount, which is the size
        // of files.
        File driveFile = this.files.get(position);
        TextView textView = (TextView) holder.rootView.findViewById(R.id.txt01);
        textView.setText(driveFile.getName());
        // A fresh listener on every bind, so a recycled row never keeps the file of its previous
        // position.
        holder.rootView.setOnClickListener(new SelectClickListener(holder, driveFile));
    }

    @Override
    public DriveFileViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the inflated view its layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_lst_recovery, viewGroup, false);
        return new DriveFileViewHolder(view);
    }
}
