/*
 * Success side of a Drive folder-creation task. It casts the task result to NameHolder, logs
 * completion and passes that holder's name field to callback as the id. A result that is not a
 * NameHolder throws ClassCastException before anything is logged.
 */
package app.accounts;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class FolderCreateSuccessListener<TResult> implements OnSuccessListener<TResult> {
  @Override
  public void onSuccess(TResult it) {
    NameHolder googleDriveFileHolder = (NameHolder) it;
    Log.i(DriveServiceProvider.TAG, "Creating a Folder... complete");
    String id = googleDriveFileHolder.name;
    callback.invoke(id);
  }

  public final Function1 callback;

  public FolderCreateSuccessListener(Function1 callback) {
    super();
    this.callback = callback;
  }
}
