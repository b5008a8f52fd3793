/*
 * Streams the content of the Drive file with the given id into a local file and returns null.
 * call() opens the output file first, then builds a files.get request on the owner's Drive
 * service. It downloads through the request's MediaHttpDownloader when one is present, or
 * otherwise through executeMedia.
 */
package app.accounts;

import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpHeaders;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class MediaDownloadTask implements Callable {
    public final DriveRepository owner;
    public final File file;
    public final String mediaId;

    public MediaDownloadTask(DriveRepository driveRepository, File file, String mediaId) {
        this.owner = driveRepository;
        this.file = file;
        this.mediaId = mediaId;
    }

    @Override
    public final Object call() throws IOException {
        DriveRepository driveRepository = this.owner;
        File file = this.file;
        String mediaId = this.mediaId;
        // Opening the stream creates or truncates the target at once, so an existing file loses
        // its content even if the request then fails.
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        Drive drive = driveRepository.driveService;
        Drive.Files files = drive.files();
        Drive.Files.Get request = files.get(mediaId);
        MediaHttpDownloader downloader = request.getMediaHttpDownloader();
        if (downloader != null) {
            GenericUrl url = request.buildHttpRequestUrl();
            HttpHeaders requestHeaders = request.getRequestHeaders();
            // alt=media asks Drive for the file's bytes rather than its metadata.
            url.put("alt", "media");
            // Downloads in 32 MiB ranges until the reported content length is reached.
            downloader.download(url, requestHeaders, fileOutputStream);
            fileOutputStream.close();
            return null;
        }
        // Without a MediaHttpDownloader, the whole response body is copied in one call.
        request.executeMedia().download(fileOutputStream);
        fileOutputStream.close();
        return null;
    }
}
