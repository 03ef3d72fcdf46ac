package app.listener;

/**
 * The screen that hosts the colouring surface (EditFragment2). The surface casts its listener to
 * that screen to place the touch hint and to offer a refill, so the interface itself has no
 * methods.
 */
public interface EditViewListener {
}
