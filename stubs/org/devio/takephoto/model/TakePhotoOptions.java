package org.devio.takephoto.model;

/** Stand-in for TakePhoto's options (see org.devio.takephoto.app.TakePhoto); not applied. */
public class TakePhotoOptions {
    private boolean correctImage;

    public void setCorrectImage(boolean correctImage) {
        this.correctImage = correctImage;
    }

    public static class Builder {
        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
