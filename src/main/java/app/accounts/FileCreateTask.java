package app.accounts;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Creates a Drive folder with the given name and returns a NameHolder. A null result from the
 * request throws IOException instead.
 */
public final class FileCreateTask implements Callable {
    public final DriveRepository owner;
    public final String parentName;
    public final String fileName;

    public FileCreateTask(DriveRepository driveRepository, String parentName, String fileName) {
        this.owner = driveRepository;
        this.parentName = parentName;
        this.fileName = fileName;
    }

    @Override
    public final Object call() throws IOException {
        DriveRepository driveRepository = this.owner;
        String parentName = this.parentName;
        String fileName = this.fileName;
        NameHolder nameHolder = new NameHolder();
        // The folder goes into the given parent, or the Drive root without one.
        java.util.List<String> parents = Collections.singletonList(parentName == null ? "root" : parentName);
        File metadata = new File();
        metadata.setName(fileName);
        metadata.setParents(parents);
        // A folder, so that backups can name it as their parent
        metadata.setMimeType("application/vnd.google-apps.folder");
        Drive drive = driveRepository.driveService;
        Drive.Files files = drive.files();
        Drive.Files.Create request = files.create(metadata);
        // Only a null check is made on the created metadata; only its id is copied into the
        // holder.
        File created = request.execute();
        if (created != null) {
            nameHolder.name = created.getId();
            return nameHolder;
        }
        throw new IOException("Null result when requesting file creation.");
    }
}
