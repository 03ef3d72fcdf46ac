/*
 * Animates a zoom that ends with one grid cell, given by column and row, centred in the view. Each
 * frame reads a Float value treated as running to 500, scales the view's matrix about its centre,
 * and adds the share of the translation that would bring the cell to the centre at that scale.
 * Type 0 drives an EditReallySurfaceView and calls renderFrame, and any other type drives an
 * EditSurfaceView and calls postInvalidate. The caller's Matrix and RectF serve as scratch space
 * and are overwritten on every frame.
 */
package app.listener;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.fenritro.pixelcolor.view.EditReallySurfaceView;
import com.fenritro.pixelcolor.view.EditSurfaceView;

public final class ScaleAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final View view;
    public final float startScale;
    public final Matrix outMatrix;
    public final RectF rect;
    public final int column;
    public final int row;

    public ScaleAnimListener(View view, float startScale, Matrix outMatrix, RectF rect, int column, int row, int type) {
        this.type = type;
        this.view = view;
        this.startScale = startScale;
        this.outMatrix = outMatrix;
        this.rect = rect;
        this.column = column;
        this.row = row;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        View view = this.view;
        Matrix outMatrix = this.outMatrix;
        float startScale = this.startScale;
        RectF rect = this.rect;
        int column = this.column;
        int row = this.row;
        if (type == 0) {
            int ZERO_VALUE = EditReallySurfaceView.ZERO_VALUE;
            EditReallySurfaceView surfaceView = (EditReallySurfaceView) view;
            surfaceView.getClass();
            Object animVal = animation.getAnimatedValue();
            float f = (Float) animVal;
            // The scale moves linearly from 1 at value 0 to startScale at 500, and the result is
            // also stored in the view's scale field.
            float scale = 1.0f + (startScale - 1.0f) * f / 500.0f;
            surfaceView.gestureScale = scale;
            Matrix mat = surfaceView.currentMatrix;
            Matrix baseMatrix = surfaceView.startMatrix;
            // Rebuilding from the base matrix on each frame keeps scale and translation from
            // compounding between frames.
            mat.set(baseMatrix);
            float cx = surfaceView.surfaceWidth / 2.0f;
            float cy = surfaceView.surfaceHeight / 2.0f;
            mat.postScale(scale, scale, cx, cy);

            outMatrix.set(baseMatrix);
            float scale2 = surfaceView.gestureScale;
            outMatrix.postScale(scale2, scale2, surfaceView.surfaceWidth / 2.0f, surfaceView.surfaceHeight / 2.0f);
            float l = 0.0f;
            // The board is taken as a square of side surfaceWidth, centred vertically. Mapping it
            // through the scaled-only matrix gives its on-screen bounds and, from them, the cell
            // size.
            float t = (surfaceView.surfaceHeight - surfaceView.surfaceWidth) / 2.0f;
            float r = surfaceView.surfaceWidth;
            float b = t + surfaceView.surfaceWidth;
            rect.set(l, t, r, b);
            outMatrix.mapRect(rect);
            float cellSize = (rect.right - rect.left) / surfaceView.pixelData.col;
            // Worked case: width 1000, height 1600, 50 columns, startScale 2, value 500. The board
            // maps to (-500,-200,1500,1800) and a cell is 40 px. Cell (10,5) then gets dx
            // 500-20-400+500=580 and dy 800-20-200+200=780, which puts its centre at (500,800).
            float dx = surfaceView.surfaceWidth / 2.0f - cellSize / 2.0f;
            dx -= column * cellSize;
            dx -= rect.left;
            float dy = surfaceView.surfaceHeight / 2.0f - cellSize / 2.0f;
            dy -= cellSize * row;
            dy -= rect.top;
            // dx and dy are recomputed for the current scale, so scaling them by value/500 reaches
            // the full shift only at the end.
            mat.postTranslate(f * dx / 500.0f, f * dy / 500.0f);
            surfaceView.renderFrame();
        }
        else {
            int FLAG_NONE = EditSurfaceView.FLAG_NONE;
            EditSurfaceView surfaceView2 = (EditSurfaceView) view;
            surfaceView2.getClass();
            Object animVal2 = animation.getAnimatedValue();
            float f2 = (Float) animVal2;
            float scale3 = 1.0f + (startScale - 1.0f) * f2 / 500.0f;
            surfaceView2.pinchScale = scale3;
            Matrix mat2 = surfaceView2.fitMatrix;
            Matrix baseMatrix2 = surfaceView2.savedMatrix;
            mat2.set(baseMatrix2);
            float cx2 = surfaceView2.viewWidth / 2.0f;
            float cy2 = surfaceView2.viewHeight / 2.0f;
            mat2.postScale(scale3, scale3, cx2, cy2);

            outMatrix.set(baseMatrix2);
            float scale4 = surfaceView2.pinchScale;
            outMatrix.postScale(scale4, scale4, surfaceView2.viewWidth / 2.0f, surfaceView2.viewHeight / 2.0f);
            float l2 = 0.0f;
            float t2 = (surfaceView2.viewHeight - surfaceView2.viewWidth) / 2.0f;
            float r2 = surfaceView2.viewWidth;
            float b2 = t2 + surfaceView2.viewWidth;
            rect.set(l2, t2, r2, b2);
            outMatrix.mapRect(rect);
            float cellSize = (rect.right - rect.left) / surfaceView2.pixelData.col;
            float dx = surfaceView2.viewWidth / 2.0f - cellSize / 2.0f;
            dx -= column * cellSize;
            dx -= rect.left;
            float dy = surfaceView2.viewHeight / 2.0f - cellSize / 2.0f;
            dy -= cellSize * row;
            dy -= rect.top;
            mat2.postTranslate(f2 * dx / 500.0f, f2 * dy / 500.0f);
            surfaceView2.postInvalidate();
        }
    }
}
