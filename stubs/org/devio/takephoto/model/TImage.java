/*
 * Immutable pair of original and compressed image paths.
 */
package org.devio.takephoto.model;

/** Stand-in for TakePhoto's picked image (see org.devio.takephoto.app.TakePhoto). */
public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
