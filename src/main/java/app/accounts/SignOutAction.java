package app.accounts;

import android.content.Context;
import android.util.Log;

import java.util.List;

public final class SignOutAction extends i.i.c.f implements i.i.b.a<List<? extends c.c.b.b.a.c.a>> {
  @Override
  public List<? extends c.c.b.b.a.c.a> invoke() {
    // Any exception is logged and swallowed; null is returned whether the call succeeds or fails.
    try {
      DriveServiceProvider.INSTANCE.getService(context).a();
    } catch (Exception e) {
      Log.e(DriveServiceProvider.TAG, String.valueOf(e.getMessage()));
    }
    return null;
  }

  public final Context context;

  public SignOutAction(Context context) {
    super(0);
    this.context = context;
  }
}
