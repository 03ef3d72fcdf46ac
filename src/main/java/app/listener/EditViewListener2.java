package app.listener;

/**
 * The screen that hosts the old colouring surface (EditFragment): the surface reports a long-press
 * hint on a cell of the selected colour, and a tool tap while that tool's count is empty.
 */
public interface EditViewListener2 {
    void onHint(float x, float y, float cellSize, int color);

    void onToolEmpty(int tool);
}
