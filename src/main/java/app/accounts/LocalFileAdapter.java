/*
 * Shows local java.io.File entries by name in a RecyclerView, with the same row layout and text
 * view as the Drive list. onCreateViewHolder inflates a row, onBindViewHolder writes the file's
 * name into txt01 and sets a FileClickListener for that holder and file. The files list starts
 * empty, and callers fill or swap it through the public field. The click callback is only kept
 * here, and the colors resolve from the context on first use.
 */
package app.accounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velronix.almuhasib.R;

import java.io.File;
import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LocalFileAdapter extends RecyclerView.Adapter<LocalFileAdapter.LocalFileViewHolder> {
    public Context context;
    public final Function1<File, Unit> clickListener;
    public ArrayList<File> files;
    public final Lazy greenColor;
    /**
     * Both colors are Lazy, so no resource is read until a caller first asks for one.
     */
    public final Lazy redColor;

    public final class LocalFileViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        /**
         * Exposes the enclosing adapter to code that is given only the holder.
         */
        public final LocalFileAdapter adapter = LocalFileAdapter.this;

        public LocalFileViewHolder(View view) {
            super(view);
            rootView = view;
        }
    }

    @SuppressWarnings("unchecked")
    public LocalFileAdapter(Context context, Function1<? super File, Unit> click) {
        super();
        this.context = context;
        this.clickListener = (Function1<File, Unit>) click;
        this.files = new ArrayList<>();
        this.redColor = LazyKt.lazy(new LocalColorResolver(1, this));
        this.greenColor = LazyKt.lazy(new LocalColorResolver(0, this));
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    @Override
    public void onBindViewHolder(LocalFileViewHolder holder, int position) {
        File file = this.files.get(position);
        TextView textView = (TextView) holder.rootView.findViewById(R.id.txt01);
        // getName gives only the last path segment, not the full path.
        textView.setText(file.getName());
        // Rebinding replaces the listener, so a recycled row reports its current file.
        holder.rootView.setOnClickListener(new FileClickListener(holder, file));
    }

    @Override
    public LocalFileViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // RecyclerView adds the row itself, hence false for attachToRoot; the parent is passed for
        // layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_lst_recovery, viewGroup, false);
        return new LocalFileViewHolder(view);
    }
}
