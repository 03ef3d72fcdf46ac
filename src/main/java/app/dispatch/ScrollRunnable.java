package app.dispatch;

import app.pixelcolor.ui2.WorkTabFragment;

/**
 * Delayed scroll of a picture grid; kind 1 scrolls the "New" feed down by dy pixels, back to the
 * row of the picture opened last.
 */
public final class ScrollRunnable implements Runnable {
    public final int dy;
    public final int kind;
    public final Object target;

    public ScrollRunnable(int dy, int kind, Object target) {
        this.dy = dy;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((WorkTabFragment) target).binding.recyclerView.scrollBy(0, dy);
                break;
            default:
                break;
        }
    }
}
