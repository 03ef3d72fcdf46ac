/*
 * Parent-side contract for ToolPickerDialogFragment: notice that it closed, and the chosen tool
 * number on confirm.
 */
package ui;

public interface ToolSelectionCallback {
    void onDismissed();

    void onToolSelected(int selectedTool);
}
