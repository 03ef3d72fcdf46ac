/*
 * Runs one of two jobs on an EditSurfaceView. Type 0 records the view's current width and height
 * and requests a redraw. Any other type performs the delayed long-press check, which switches
 * touch mode 1 to mode 2, shows the hint and fills the pressed cell.
 */
package app.listener;

import com.fenritro.pixelcolor.view.EditSurfaceView;

public final class SurfaceRunnable implements Runnable {
    public final EditSurfaceView view;
    public final int type;

    public SurfaceRunnable(EditSurfaceView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        EditSurfaceView surfaceView = this.view;
        if (type == 0) {
            int FLAG_NONE = EditSurfaceView.FLAG_NONE;
            // Sizes are read when the runnable executes, not when it is created.
            surfaceView.viewWidth = surfaceView.getWidth();
            surfaceView.viewHeight = surfaceView.getHeight();
            surfaceView.postInvalidate();
        }
        else {
            // finger held nearly still in touch mode 1 past the timeout: switch to mode 2
            float ox = Math.abs(surfaceView.offsetX);
            if (ox < 15.0f) {
                float oy = Math.abs(surfaceView.offsetY);
                if (oy < 15.0f && surfaceView.touchMode == 1) {
                    long now = System.currentTimeMillis();
                    long pt = surfaceView.pressTime;
                    long diff = now - pt;
                    long timeout = surfaceView.longPressTimeout;
                    // Shortening the timeout by 10 ms lets a run that arrives slightly early still
                    // pass; with a 500 ms timeout, any elapsed time over 490 ms triggers.
                    timeout -= 10;
                    if (diff > timeout) {
                        surfaceView.touchMode = 2;
                        float x = surfaceView.downX;
                        float y = surfaceView.downY;
                        surfaceView.showHint(x, y);
                        float x2 = surfaceView.downX;
                        float y2 = surfaceView.downY;
                        boolean hs = surfaceView.fillCell(x2, y2);
                        // A redraw is requested only when fillCell returns true.
                        if (hs) {
                            surfaceView.postInvalidate();
                        }
                    }
                }
            }
        }
    }
}
