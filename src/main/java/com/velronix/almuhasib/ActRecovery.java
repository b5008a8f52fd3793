/*
 * Lists files from the Drive repository and, on a tap, downloads the chosen one into a private
 * temporary file. onCreate attaches the adapter to a one-column grid and starts
 * RecoveryFileLoader, which fetches the list off the main thread. The loader then fills the
 * adapter and switches between the progress, error and empty panels. A tap reaches
 * RecoveryFileCallback, which hides the list, shows progress and runs a MediaDownloadTask on the
 * repository's executor. Success is passed to RestoreResultListener and failure to
 * DataLoadErrorListener.
 */
package com.velronix.almuhasib;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accounts.DriveRepository;
import app.accounts.DataLoadErrorListener;
import app.accounts.DriveFileAdapter;
import app.accounts.DriveServiceProvider;
import app.accounts.MediaDownloadTask;
import app.accounts.RestoreResultListener;
import app.ui.binding.ListBinding;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class ActRecovery extends AppCompatActivity {

    /**
     * Log tag made of a fixed prefix followed by the class's simple name; the loader logs under
     * it.
     */
    public final String tag;
    public final Lazy viewBinding;
    /**
     * Created in onCreate with RecoveryFileCallback as its click handler; the loader appends
     * fetched files to its list.
     */
    public DriveFileAdapter adapter;
    public static final int REQUEST_CODE = 0;

    /**
     * Zero-argument function given to LazyKt.lazy, so act_recovery is inflated once, on the first
     * getViewBinding call.
     */
    class RecoveryViewInflater extends Lambda<ListBinding> implements Function0<ListBinding> {
        /**
         * Checks the list and the three panels in order. i holds the id being looked up, so a
         * missing view is named in the exception.
         */
        @Override
        public final ListBinding invoke() {
            View v = ActRecovery.this.getLayoutInflater().inflate(R.layout.act_recovery, null, false);
            int i = R.id.lst;
            RecyclerView recyclerView = v.findViewById(R.id.lst);
            if (recyclerView != null) {
                i = R.id.pnlEmpty;
                LinearLayout linearLayout = v.findViewById(R.id.pnlEmpty);
                if (linearLayout != null) {
                    i = R.id.pnlError;
                    LinearLayout linearLayout2 = v.findViewById(R.id.pnlError);
                    if (linearLayout2 != null) {
                        i = R.id.pnlProgressBar;
                        LinearLayout linearLayout3 = v.findViewById(R.id.pnlProgressBar);
                        if (linearLayout3 != null) {
                            return new ListBinding(((LinearLayout) v), recyclerView, linearLayout, linearLayout2, linearLayout3);
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i)));
        }

        RecoveryViewInflater() {
            super(0);
        }
    }

    public ActRecovery() {
        this.tag = "#company.example " + ActRecovery.class.getSimpleName();
        this.viewBinding = LazyKt.lazy(new RecoveryViewInflater());
    }

    public final ListBinding getViewBinding() {
        return (ListBinding) viewBinding.getValue();
    }

    /**
     * Click handler given to DriveFileAdapter. It receives the chosen item as an untyped argument
     * and casts it to the Drive model File.
     */
    public class RecoveryFileCallback extends Lambda implements Function1 {
        public final ActRecovery activity = ActRecovery.this;

        @Override
        public final Unit invoke(Object obj) {
            com.google.api.services.drive.model.File f = (com.google.api.services.drive.model.File) obj;
            ListBinding v = ActRecovery.this.getViewBinding();
            RecyclerView lst = v.lst;
            // The list is set to GONE, so it takes no further taps while the download runs.
            lst.setVisibility(View.GONE);
            LinearLayout progressBar = v.pnlProgressBar;
            progressBar.setVisibility(View.VISIBLE);

            // Every tap downloads to the same path: a file named tmp inside the app-private tmp
            // directory, which getDir creates if needed. The path is also handed to the success
            // listener along with this callback.
            File backupFileName = new File(ActRecovery.this.getDir("tmp", Context.MODE_PRIVATE), "tmp");
            DriveRepository fileOperationService = DriveServiceProvider.INSTANCE.getService(ActRecovery.this);
            MediaDownloadTask mediaDownloadTask = new MediaDownloadTask(fileOperationService, backupFileName, f.getId());
            // Tasks.call runs the download on the repository's executor instead of the main
            // thread. Listeners added without an executor are called back on the main thread.
            Task task = Tasks.call(fileOperationService.executor, mediaDownloadTask);
            task.addOnSuccessListener(new RestoreResultListener<>(this, backupFileName));
            task.addOnFailureListener(new DataLoadErrorListener(this));
            return Unit.INSTANCE;
        }

        RecoveryFileCallback() {
            super(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListBinding v = getViewBinding();
        setContentView(v.root);
        // The adapter is assigned right before the null check below, so the list always receives
        // it and the loader always starts.
        adapter = new DriveFileAdapter(this, new RecoveryFileCallback());
        RecyclerView lst = getViewBinding().lst;
        // A grid with span count 1 lays the items out as a single column.
        lst.setLayoutManager(new GridLayoutManager(this, 1));
        DriveFileAdapter driveFileAdapter = this.adapter;
        if (driveFileAdapter != null) {
            lst.setAdapter(driveFileAdapter);
            (new RecoveryFileLoader()).execute(new Void[0]);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapterListRecovery");
        throw null;
    }

    public final class RecoveryFileLoader extends AsyncTask<Void, Void, List<com.google.api.services.drive.model.File>> {

        /**
         * Stays null unless listFiles succeeds, which is how a failed fetch reaches the error
         * branch of onPostExecute.
         */
        public List<com.google.api.services.drive.model.File> files;

        /**
         * Runs on a background thread. Only IOException is caught: its message is logged under tag
         * and the still-null field is returned.
         */
        @Override
        public List<com.google.api.services.drive.model.File> doInBackground(Void... voids) {
            try {
                DriveRepository repository = DriveServiceProvider.INSTANCE.getService(ActRecovery.this);
                List<com.google.api.services.drive.model.File> allFiles = null;
                allFiles = repository.listFiles();
                Intrinsics.checkNotNullExpressionValue(allFiles, "GoogleDrive.getDriveServ…@ActRecovery).listFiles()");
                this.files = allFiles;
            } catch (IOException e) {
                Log.e(tag, String.valueOf(e.getMessage()));
            }

            return this.files;
        }

        @Override
        public void onPostExecute(List<com.google.api.services.drive.model.File> files) {
            super.onPostExecute(files);
            // null means the fetch failed: a restyled toast is shown, the progress panel is hidden
            // and the error panel is shown.
            if (files == null) {
                Context context = ActRecovery.this;
                // Restyling works through the toast's own view. If any step throws, for example
                // checkNotNull when getView returns null, the catch shows a plain toast with the
                // same text.
                try {
                    Toast toast = Toast.makeText(context, "لا يتوفر انترنت", Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    // The toast sits 300 pixels above the bottom edge.
                    toast.setGravity(Gravity.BOTTOM, 0, 300);
                    int color = ContextCompat.getColor(context, R.color.black);
                    Intrinsics.checkNotNull(view);
                    TextView textView = view.findViewById(android.R.id.message);
                    textView.setTextColor(color);
                    textView.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.drawable.msg_yellow);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(context, "لا يتوفر انترنت", Toast.LENGTH_SHORT).show();
                }
                LinearLayout progressError = getViewBinding().pnlProgressBar;
                progressError.setVisibility(View.GONE);
                LinearLayout pnlError = getViewBinding().pnlError;
                pnlError.setVisibility(View.VISIBLE);
                return;
            }

            if (!files.isEmpty()) {
                for (com.google.api.services.drive.model.File file : files) {
                    String name = file.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "file.name");
                    // A file whose trimmed name equals alMuhasib APP is only logged and kept out
                    // of the list; every other file is appended. For example, the names "
                    // alMuhasib APP ", "a" and "b" add two rows.
                    if (Intrinsics.areEqual(StringsKt.trim((CharSequence) name).toString(), "alMuhasib APP")) {
                        Intrinsics.checkNotNullExpressionValue(file.getId(), "file.id");
                        Log.i(tag, "Found File");
                    } else {
                        DriveFileAdapter driveFileAdapter = ActRecovery.this.adapter;
                        if (driveFileAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapterListRecovery");
                            throw null;
                        }
                        driveFileAdapter.files.add(file);
                        // Each append is announced at the index of the new last item: after the
                        // second append the size is 2, so position 1 is notified.
                        driveFileAdapter.notifyItemInserted(driveFileAdapter.files.size() - 1);
                    }
                }
                // Which panel shows depends only on the size of the returned list, not on how many
                // rows were added after filtering.
                LinearLayout progressBar = ActRecovery.this.getViewBinding().pnlProgressBar;
                progressBar.setVisibility(View.GONE);
                return;
            }
            // An empty list means the fetch worked but found nothing, so the empty panel replaces
            // the progress panel.
            LinearLayout progressBar = ActRecovery.this.getViewBinding().pnlProgressBar;
            progressBar.setVisibility(View.GONE);
            LinearLayout pnlEmpty = getViewBinding().pnlEmpty;
            pnlEmpty.setVisibility(View.VISIBLE);
        }
    }
}
