/*
 * Failure side of a Drive folder-creation task. It logs a fixed error line and the exception
 * message under DriveServiceProvider.TAG, then passes the exception itself to callback.
 */
package app.accounts;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function1;

public final class FolderCreateFailureListener implements OnFailureListener {
  @Override
  public final void onFailure(Exception e) {
    Log.e(DriveServiceProvider.TAG, "Creating a Folder... error");
    // String.valueOf turns a null message into the text "null" instead of failing.
    Log.e(DriveServiceProvider.TAG, String.valueOf(e.getMessage()));
    callback.invoke(e);
  }

  public final Function1 callback;

  public FolderCreateFailureListener(Function1 callback) {
    super();
    this.callback = callback;
  }
}
