package ui;

/**
 * Implemented by a parent fragment to learn which position was picked and when the picker closed.
 */
public interface ItemPickerListener {
    void onItemSelected(int position);
    void onDismissed();
}
