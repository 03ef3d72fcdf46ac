/*
 * Callbacks a parent fragment implements to receive thumbnail dialog actions by item position.
 */
package ui;

public interface BadgeDialogListener {
    void onShare(int idx);
    void onSave(int idx);
    void onDelete(int idx);
    void onThumbnailDialogDismissed();
}
