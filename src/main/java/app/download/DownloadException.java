/*
 * IOException subtype for download failures whose constructors build messages from a text, an HTTP
 * status code, storage-space figures or an array overflow, some also keeping a cause.
 */
package app.download;

import java.io.IOException;

public final class DownloadException extends IOException {
    public DownloadException(String s, boolean e) {
        super(s);
    }

    public DownloadException(String s) {
        super(s, null);
    }

    public DownloadException(String s, int index) {
        super(s, null);
    }

    public DownloadException(int statusCode) {
        // With status 404 the message ends in "status code: 404"; no cause is attached.
        super("Http request failed with status code: " + statusCode, null);
    }

    public DownloadException(long free, long breakpoint, Throwable throwable) {
        // The required space in the text is a fixed 4096, and the given throwable becomes the
        // cause.
        super("The file is too large to store, breakpoint in bytes:  " + breakpoint
                + ", required space in bytes: 4096, but free space in bytes: " + free, throwable);
    }

    public DownloadException(long free, long freeSpace, long segment) {
        // The three numbers fill the message in the order segment, freeSpace, free.
        super("The file is too large to store, breakpoint in bytes:  " + segment + ", required space in bytes: "
                + freeSpace + ", but free space in bytes: " + free
        );
    }

    public DownloadException(IndexOutOfBoundsException e) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", e);
    }

    public DownloadException(String tag, IndexOutOfBoundsException e) {
        // The tag follows the fixed text after a colon and a space.
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(tag), e);
    }
}
