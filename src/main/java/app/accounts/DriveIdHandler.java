package app.accounts;

public final class DriveIdHandler extends i.i.c.f implements i.i.b.l<String, i.f> {
  public final DriveFolderCallback owner;

  @Override
  public i.f d(String path) {
    // Passes the string unchanged to the owner's onFolderReady callback.
    owner.onFolderReady.d(path);
    return i.f.a;
  }

  public DriveIdHandler(DriveFolderCallback owner) {
    super(1);
    this.owner = owner;
  }
}
