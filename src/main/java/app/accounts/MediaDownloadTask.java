package app.accounts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Writes the media with the given id into file. It fetches ranges when a downloader is present and
 * fetches everything in one piece otherwise.
 */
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
        // The stream is opened before the request exists, so the file is created or truncated even
        // if the download then fails.
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        c.c.b.b.a.a drive = driveRepository.drive;
        c.c.b.b.a.a.b files = drive.new b();
        c.c.b.b.a.a.b.b_2 request = files.new b_2(mediaId);
        c.c.b.a.a.c.a downloader = request.l;
        if (downloader != null) {
            c.c.b.a.b.h_2 url = request.d();
            c.c.b.a.b.m requestHeaders = request.i;
            c.c.a.b.a.c(downloader.c_4 == c.c.b.a.a.c.a.a_2.NOT_STARTED);
            // Asks for the file content rather than its metadata.
            url.put("alt", "media");
            // Downloads in 32 MiB ranges until the reported content length is reached.
            while (true) {
                c.c.b.a.b.m responseHeaders = downloader.a(downloader.d + 33554432 - 1L, url, requestHeaders, fileOutputStream).h.c_4;
                String contentRange = responseHeaders.f(responseHeaders.e);
                long nextByte;
                if (contentRange == null) {
                    nextByte = 0L;
                } else {
                    // The text between '-' and '/' is the last byte received. For example, "bytes
                    // 0-33554431/90000000" gives nextByte 33554432.
                    nextByte = Long.parseLong(contentRange.substring(contentRange.indexOf(45) + 1, contentRange.indexOf(47))) + 1L;
                }
                // The total is taken once, from the number after '/', while b is still 0.
                if (contentRange != null && downloader.b == 0L) {
                    downloader.b = Long.parseLong(contentRange.substring(contentRange.indexOf(47) + 1));
                }
                long contentLength = downloader.b;
                // If the first response has no Content-Range, b and nextByte are both 0, so the
                // download ends as complete.
                if (contentLength <= nextByte) {
                    downloader.d = contentLength;
                    downloader.c_4 = c.c.b.a.a.c.a.a_2.MEDIA_COMPLETE;
                    return null;
                }
                downloader.d = nextByte;
                downloader.c_4 = c.c.b.a.a.c.a.a_2.MEDIA_IN_PROGRESS;
            }
        }
        c.c.b.a.d.l.a(request.m().b(), fileOutputStream, true);
        return null;
    }
}
