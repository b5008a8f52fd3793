package app.accounts;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Sends file through the repository's Drive service. The returned NameHolder always has a null
 * name.
 */
public class ExportTask implements Callable {

  public final String accountName;
  public final File file;
  public final String fileName;
  public final DriveRepository repository;

  @Override
  public Object call() throws IOException {
    // the parent list is built but never attached to the metadata
    Collections.singletonList(accountName==null?"root":accountName);
    c.c.b.b.a.c.a metadata=new c.c.b.b.a.c.a();
    metadata.f=this.file.getName();
    c.c.b.a.b.f content=new c.c.b.a.b.f(this.fileName, this.file);
    c.c.b.b.a.a.b files=repository.driveService.new b();
    c.c.b.a.a.d.c_2 request=files.new a_2(metadata, content);
    // Nothing here catches a failing request; the exception leaves call.
    request.e();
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
