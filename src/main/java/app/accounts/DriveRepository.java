package app.accounts;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Pairs the Drive service with a single-thread executor.
 */
public class DriveRepository {

  /**
   * Runs a file list request on the Drive service and returns the files it lists (the first
   * page).
   */
  public List<File> listFiles() throws IOException {
    Drive.Files files=driveService.files();
    Drive.Files.List request=files.list();
    return request.execute().getFiles();
  }

  /** Uploads file with the given MIME type on this repository's executor (see ExportTask). */
  public Task<Object> uploadFile(String folderId, String mimeType, java.io.File file) {
    return Tasks.call(executor, new ExportTask(this, folderId, mimeType, file));
  }

  public final Drive driveService;

  public DriveRepository(Drive driveService) { this.driveService=driveService; }
  /**
   * One worker thread, so submitted tasks run one at a time in submission order.
   */
  public final Executor executor=Executors.newSingleThreadExecutor();
}
