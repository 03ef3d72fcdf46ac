/*
 * Callback a parent fragment implements to hear that an item on one of its pages was tapped.
 */
package app.pixelcolor.ui2;

public interface PageSelectionListener {
    void onRefresh();
}
