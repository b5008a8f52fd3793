/*
 * When called, uploads one local file to Drive and returns a new NameHolder whose name is null.
 * DriveRepository.uploadFile runs it on that repository's executor.
 */
package app.accounts;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

public class ExportTask implements Callable {

  public final String accountName;
  public final File file;
  public final String fileName;
  public final DriveRepository repository;

  @Override
  public Object call() throws IOException {
    // the file goes into the given folder, or the Drive root without one
    java.util.List<String> parents=Collections.singletonList(accountName==null?"root":accountName);
    com.google.api.services.drive.model.File metadata=new com.google.api.services.drive.model.File();
    metadata.setName(this.file.getName());
    metadata.setParents(parents);
    // The value held in fileName is passed to FileContent as the content type, while the uploaded
    // name comes from the file itself.
    FileContent content=new FileContent(this.fileName, this.file);
    Drive.Files files=repository.driveService.files();
    Drive.Files.Create request=files.create(metadata, content);
    // execute() blocks until the request completes and throws IOException on failure, so the
    // holder is returned only after a create call that did not throw.
    request.execute();
    NameHolder holder=new NameHolder();
    holder.name=null;
    return holder;
  }

  public ExportTask(DriveRepository repository, String accountName, String fileName,
                    File file) {
    super();
    this.repository = repository;
    this.accountName = accountName;
    this.fileName = fileName;
    this.file = file;
  }
}
