package ui;

/**
 * Implemented by the parent fragment; onAttach picks it up by type.
 */
public interface PositionSelectionCallback {
    void onDismissed2();

    void onPositionSelected(int index);

}
