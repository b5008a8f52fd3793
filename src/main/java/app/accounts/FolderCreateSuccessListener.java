package app.accounts;

import android.util.Log;

public final class FolderCreateSuccessListener<TResult> implements c.c.a.a.f.d {
  @Override
  public void a(Object it) {
    // Only the holder's id reaches the callback.
    NameHolder googleDriveFileHolder = (NameHolder) it;
    Log.i(DriveServiceProvider.TAG, "Creating a Folder... complete");
    String id = googleDriveFileHolder.id;
    callback.d(id);
  }

  public final i.i.b.l callback;

  public FolderCreateSuccessListener(i.i.b.l callback) {
    super();
    this.callback = callback;
  }
}
