/*
 * Wraps a Drive file listing as a Kotlin no-argument function, so Kotlin callers can pass it where
 * a lambda is expected. invoke asks DriveServiceProvider for the service of the stored context and
 * returns its listFiles result.
 */
package app.accounts;

import android.content.Context;
import android.util.Log;

import com.google.api.services.drive.model.File;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DriveListAction extends Lambda<List<? extends File>> implements Function0<List<? extends File>> {
  @Override
  public List<? extends File> invoke() {
    // Any exception is logged and swallowed; null is returned when the call fails.
    try {
      return DriveServiceProvider.INSTANCE.getService(context).listFiles();
    } catch (Exception e) {
      Log.e(DriveServiceProvider.TAG, String.valueOf(e.getMessage()));
    }
    return null;
  }

  public final Context context;

  public DriveListAction(Context context) {
    // Arity 0 matches Function0, since invoke takes no arguments.
    super(0);
    this.context = context;
  }
}
