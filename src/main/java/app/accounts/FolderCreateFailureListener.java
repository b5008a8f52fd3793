package app.accounts;

import android.util.Log;

public final class FolderCreateFailureListener implements c.c.a.a.f.c_2 {
  @Override
  public final void a(Exception e) {
    Log.e(DriveServiceProvider.TAG, "Creating a Folder... error");
    // String.valueOf turns a null message into the text "null".
    Log.e(DriveServiceProvider.TAG, String.valueOf(e.getMessage()));
    // The exception is passed on unchanged.
    callback.d(e);
  }

  public final i.i.b.l callback;

  public FolderCreateFailureListener(i.i.b.l callback) {
    super();
    this.callback = callback;
  }
}
