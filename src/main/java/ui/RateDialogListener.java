package ui;

/**
 * Implemented by a parent fragment to learn that the rate dialog closed, whether by tap or by
 * cancel.
 */
public interface RateDialogListener {
    void onRateDismissed();
}
