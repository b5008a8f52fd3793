/*
 * Forwards a folder id string unchanged to owner's onFolderReady function and returns Unit, so it
 * can be passed wherever a one-argument Function1 callback is expected.
 */
package app.accounts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DriveIdHandler extends Lambda<Unit> implements Function1<String, Unit> {
  public final DriveFolderCallback owner;

  @Override
  public Unit invoke(String folderId) {
    owner.onFolderReady.invoke(folderId);
    return Unit.INSTANCE;
  }

  public DriveIdHandler(DriveFolderCallback owner) {
    super(1);
    this.owner = owner;
  }
}
