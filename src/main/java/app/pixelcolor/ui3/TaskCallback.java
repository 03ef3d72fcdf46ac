package app.pixelcolor.ui3;

/**
 * Told when a background save of a picture file has finished.
 */
public interface TaskCallback {
    void onDone();
}
