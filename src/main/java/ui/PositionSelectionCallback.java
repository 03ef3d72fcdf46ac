/*
 * Parent-side contract for PositionDialogFragment: one call when it closes and one carrying the
 * confirmed position.
 */
package ui;

public interface PositionSelectionCallback {
    void onDeleteDialogDismissed();

    void onPositionSelected(int index);

}
