package app.accounts;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Pairs the Drive service with a single-thread executor.
 */
public class DriveRepository {

  /**
   * Runs a file list request on the Drive service. The fetched list is not passed on;
   * {@code null} is returned.
   */
  public List<c.c.b.b.a.c.a> listFiles() throws IOException {
    c.c.b.b.a.a.b files=driveService.new b();
    c.c.b.a.a.d.c_2 request=files.new c_2();
    request.e();
    return null;
  }

  public final c.c.b.b.a.a driveService;

  public DriveRepository(c.c.b.b.a.a driveService) { this.driveService=driveService; }
  /**
   * One worker thread, so submitted tasks run one at a time in submission order.
   */
  public final Executor executor=Executors.newSingleThreadExecutor();
}
