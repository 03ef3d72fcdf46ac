/*
 * Applies frame-by-frame reveal animations for a pixel picture. Types 0 and 1 treat the payload as
 * a List of Integer cell indices and copy the target colour into each listed cell up to the
 * current animated position, on EditReallySurfaceView and EditSurfaceView respectively. Any other
 * type advances a FinishView's reveal index, keeps the last value in a one-element int array
 * payload, and starts the finish fragment's Lottie animation when the last recorded step is
 * reached.
 */
package app.listener;

import android.animation.ValueAnimator;
import android.view.View;

import com.fenritro.pixelcolor.fragment.FinishFragment;
import com.fenritro.pixelcolor.view.EditReallySurfaceView;
import com.fenritro.pixelcolor.view.EditSurfaceView;
import com.fenritro.pixelcolor.view.FinishView;

import java.util.List;

public final class SurfaceAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final View view;
    public final Object payload;

    public SurfaceAnimListener(int tm, View view, Object w) {
        this.type = tm;
        this.view = view;
        this.payload = w;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object data = payload;
        View target = view;
        if (type == 0) {
            int ZERO_VALUE = EditReallySurfaceView.ZERO_VALUE;
            EditReallySurfaceView surfaceView = (EditReallySurfaceView) target;
            surfaceView.getClass();
            Object animVal = animation.getAnimatedValue();
            int intVal = (Integer) animVal;
            // Processing runs from the stored progress through the current value inclusive, so
            // positions skipped between frames are still applied. The value must stay below the
            // list size.
            for (int i = surfaceView.fillProgress; i <= intVal; i++) {
                List list = (List) data;
                // Each entry is row*col + column; with 50 columns, 137 is column 37 of row 2.
                int col = ((Integer) list.get(i)).intValue() % surfaceView.pixelData.col;
                int row = ((Integer) list.get(i)).intValue() / surfaceView.pixelData.col;
                // Cells off the grid are skipped and are neither recorded nor drawn.
                if (surfaceView.pointOnGrid(col, row)) {
                    // A cell joins sequenceList only when its colour actually changes, so the
                    // position reprocessed at the start of the next frame is not recorded twice.
                    boolean changed = !surfaceView.pixelData.nowColorNumList.get((Integer) list.get(i)).equals(surfaceView.pixelData.colorNumList.get((Integer) list.get(i)));
                    if (changed) {
                        surfaceView.pixelData.sequenceList.add((Integer) list.get(i));
                    }
                    surfaceView.pixelData.nowColorNumList.set((Integer) list.get(i), surfaceView.pixelData.colorNumList.get((Integer) list.get(i)));
                    surfaceView.drawTile(col, row);
                }
            }
            surfaceView.renderFrame();
            // Saving the value after drawing makes the next frame resume from this position.
            surfaceView.fillProgress = intVal;
        }
        else if (type == 1) {
            int FLAG_NONE = EditSurfaceView.FLAG_NONE;
            EditSurfaceView surfaceView2 = (EditSurfaceView) target;
            surfaceView2.getClass();
            Object valObj = animation.getAnimatedValue();
            int intVal2 = (Integer) valObj;
            for (int i2 = surfaceView2.fillStep; i2 <= intVal2; i2++) {
                List list2 = (List) data;
                int col2 = ((Integer) list2.get(i2)).intValue() % surfaceView2.pixelData.col;
                int row2 = ((Integer) list2.get(i2)).intValue() / surfaceView2.pixelData.col;
                if (surfaceView2.isInGrid(col2, row2)) {
                    boolean changed2 = !surfaceView2.pixelData.nowColorNumList.get((Integer) list2.get(i2)).equals(surfaceView2.pixelData.colorNumList.get((Integer) list2.get(i2)));
                    if (changed2) {
                        surfaceView2.pixelData.sequenceList.add((Integer) list2.get(i2));
                    }
                    surfaceView2.pixelData.nowColorNumList.set((Integer) list2.get(i2), surfaceView2.pixelData.colorNumList.get((Integer) list2.get(i2)));
                    surfaceView2.paintCell(col2, row2);
                }
            }
            surfaceView2.postInvalidate();
            surfaceView2.fillStep = intVal2;
        }
        else {
            int defaultValue = FinishView.DEFAULT_INDEX;
            FinishView fv = (FinishView) target;
            fv.getClass();
            Object valObj2 = animation.getAnimatedValue();
            int v = (Integer) valObj2;
            int[] wrap = (int[]) data;
            int current = wrap[0];
            // revealIndex only moves forward, so a value that repeats or falls back causes no
            // redraw. The saved previous value is still updated.
            if (v > current) {
                fv.revealIndex = v;
                fv.invalidate();
            }
            wrap[0] = v;
            int idx = v;
            // last cell drawn: reveal the finish effect
            if (idx == fv.pixelData.sequenceList.size() - 1) {
                FinishFragment ff = fv.finishFragment;
                if (ff != null && ff.hasAnimGroup) {
                    // Visibility 0 is View.VISIBLE.
                    ff.binding.lottieView.setVisibility(0);
                    ff.binding.lottieView.playAnimation();
                }
            }
        }
    }
}
