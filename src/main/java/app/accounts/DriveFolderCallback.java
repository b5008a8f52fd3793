/*
 * Handles the result of a Drive file listing. A null list is treated as no connection and calls
 * onEmpty. Otherwise, the first file whose trimmed name equals the folder name literal has its id
 * passed to onFolderReady. If no file matches, including when the list is empty, a folder with
 * that name is created on the repository's executor. Its success goes to DriveIdHandler and its
 * failure to FolderErrorCallback, and both are built around this callback.
 */
package app.accounts;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.model.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

public final class DriveFolderCallback extends Lambda<Unit> implements Function1<List<? extends File>, Unit> {

	public final Function0 onEmpty;

	public final Function1 onFolderReady;

	public final Context context;

	@Override
	public Unit invoke(List<? extends File> files) {

		if (files == null) {
	 		this.onEmpty.invoke();
		} else {

			Iterator<? extends File> iterator = files.iterator();

			while(iterator.hasNext()) {

				File file = iterator.next();
				// Trimming lets a name with surrounding spaces still match. The first match wins
				// and ends the call.
				if("alMuhasib APP".equals(StringsKt.trim(file.getName()).toString())) {
					// The matching file's id is passed on.
					this.onFolderReady.invoke(file.getId());
					return Unit.INSTANCE;
				}
			}

			// the app folder is not there yet, so create it
			DriveIdHandler onCreated = new DriveIdHandler(this);
			FolderErrorCallback onError = new FolderErrorCallback(this);
			Log.i(DriveServiceProvider.TAG, "Creating a Folder...");
			DriveRepository repository = DriveServiceProvider.INSTANCE.getService(this.context);
			// Tasks.call runs the creation on repository.executor. The listeners are attached
			// afterwards, and this method returns before the creation finishes.
			Task task = Tasks.call(repository.executor, new FileCreateTask(repository, null, "alMuhasib APP"));
			task.addOnSuccessListener(new FolderCreateSuccessListener<>(onCreated));
			task.addOnFailureListener(new FolderCreateFailureListener(onError));
	 }

		return Unit.INSTANCE;
 	}

	public DriveFolderCallback(Function0 onEmpty, Function1 onFolderReady, Context context) {
		super(1);
		this.onEmpty = onEmpty;
		this.onFolderReady = onFolderReady;
		this.context = context;
	}
}
