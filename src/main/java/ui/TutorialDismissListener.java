package ui;

/**
 * Implemented by a parent fragment to learn that the tutorial closed.
 */
public interface TutorialDismissListener {
    void onTutorialDismissed();
}
