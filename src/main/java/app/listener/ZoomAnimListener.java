/*
 * Animates a zoom of an EditReallySurfaceView's matrix from scale 1 toward startScale while
 * sliding the square board toward a target point. Each frame reads a Float value treated as
 * running to 500, rebuilds currentMatrix from startMatrix, scales about the surface centre, and
 * measures where the board lands under that scale alone. It then adds value/500 of the shift
 * needed to put the board's centre on the target. The three types differ only in the target: the
 * centre of viewBounds for 0, the surface centre for 1, and a screen-based point for any other
 * type.
 */
package app.listener;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import app.util.ScreenUtils;

import com.fenritro.pixelcolor.view.EditReallySurfaceView;

public final class ZoomAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final EditReallySurfaceView view;
    public final float startScale;
    public final Matrix outMatrix;
    public final RectF rect;

    public ZoomAnimListener(EditReallySurfaceView view, float startScale, Matrix outMatrix, RectF rect, int type) {
        this.type = type;
        this.view = view;
        this.startScale = startScale;
        this.outMatrix = outMatrix;
        this.rect = rect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        EditReallySurfaceView view = this.view;
        Matrix outMatrix = this.outMatrix;
        float startScale = this.startScale;
        RectF rect = this.rect;
        if (type == 0) {
            int ZERO_VALUE = EditReallySurfaceView.ZERO_VALUE;
            view.getClass();
            Object animVal = animation.getAnimatedValue();
            float f = (Float) animVal;
            // The scale is linear in the value: startScale 2 gives 1.5 at value 250 and 2 at 500.
            float scale = 1.0f + (startScale - 1.0f) * f / 500.0f;
            view.gestureScale = scale;
            Matrix mat = view.currentMatrix;
            Matrix baseMatrix = view.startMatrix;
            // Starting from startMatrix on each frame keeps the per-frame scale and shift from
            // accumulating.
            mat.set(baseMatrix);
            float cx = view.surfaceWidth / 2.0f;
            float cy = view.surfaceHeight / 2.0f;
            mat.postScale(scale, scale, cx, cy);

            // outMatrix repeats the scale without the translation, so rect ends up as the board's
            // scaled bounds. The board is the surfaceWidth square centred vertically.
            outMatrix.set(baseMatrix);
            float scale2 = view.gestureScale;
            outMatrix.postScale(scale2, scale2, view.surfaceWidth / 2.0f, view.surfaceHeight / 2.0f);
            float l = 0.0f;
            float t = (view.surfaceHeight - view.surfaceWidth) / 2.0f;
            float r = view.surfaceWidth;
            float b = t + view.surfaceWidth;
            rect.set(l, t, r, b);
            outMatrix.mapRect(rect);
            RectF bounds = view.viewBounds;
            // Worked case: surface 1000 by 1600, viewBounds (0,100,1000,1100), startScale 2. The
            // board maps to (-500,-200,1500,1800) with centre (500,800), so dx is 0 and dy is
            // 600-800=-200. At value 500 the board moves up 200 px.
            float dx = bounds.left + (bounds.right - bounds.left) / 2.0f;
            dx -= rect.left + (rect.right - rect.left) / 2.0f;
            RectF bounds2 = view.viewBounds;
            float dy = bounds2.top + (bounds2.bottom - bounds2.top) / 2.0f;
            dy -= rect.top + (rect.bottom - rect.top) / 2.0f;
            mat.postTranslate(f * dx / 500.0f, f * dy / 500.0f);
            view.renderFrame();
        }
        else if (type == 1) {
            int ZERO_VALUE = EditReallySurfaceView.ZERO_VALUE;
            view.getClass();
            Object animVal2 = animation.getAnimatedValue();
            float f2 = (Float) animVal2;
            float scale3 = 1.0f + (startScale - 1.0f) * f2 / 500.0f;
            view.gestureScale = scale3;
            Matrix mat2 = view.currentMatrix;
            Matrix baseMatrix2 = view.startMatrix;
            mat2.set(baseMatrix2);
            float cx2 = view.surfaceWidth / 2.0f;
            float cy2 = view.surfaceHeight / 2.0f;
            mat2.postScale(scale3, scale3, cx2, cy2);

            outMatrix.set(baseMatrix2);
            float scale4 = view.gestureScale;
            outMatrix.postScale(scale4, scale4, view.surfaceWidth / 2.0f, view.surfaceHeight / 2.0f);
            float l2 = 0.0f;
            float t2 = (view.surfaceHeight - view.surfaceWidth) / 2.0f;
            float r2 = view.surfaceWidth;
            float b2 = t2 + view.surfaceWidth;
            rect.set(l2, t2, r2, b2);
            outMatrix.mapRect(rect);
            // Scaling about the surface centre leaves a vertically centred board's centre in
            // place, so here dx and dy are nonzero only when startMatrix has already moved the
            // board.
            float dx = view.surfaceWidth / 2.0f;
            float centerX = rect.left + (rect.right - rect.left) / 2.0f;
            dx -= centerX;
            float dy = view.surfaceHeight / 2.0f;
            float centerY = rect.top + (rect.bottom - rect.top) / 2.0f;
            dy -= centerY;
            mat2.postTranslate(f2 * dx / 500.0f, f2 * dy / 500.0f);
            view.renderFrame();
        }
        else {
            int zeroValue = EditReallySurfaceView.ZERO_VALUE;
            view.getClass();
            Object animVal3 = animation.getAnimatedValue();
            float f3 = (Float) animVal3;
            float scale5 = 1.0f + (startScale - 1.0f) * f3 / 500.0f;
            view.gestureScale = scale5;
            Matrix mat3 = view.currentMatrix;
            Matrix baseMatrix3 = view.startMatrix;
            mat3.set(baseMatrix3);
            float cx3 = view.surfaceWidth / 2.0f;
            float cy3 = view.surfaceHeight / 2.0f;
            mat3.postScale(scale5, scale5, cx3, cy3);
            outMatrix.set(baseMatrix3);
            float scale6 = view.gestureScale;
            outMatrix.postScale(scale6, scale6, view.surfaceWidth / 2.0f, view.surfaceHeight / 2.0f);
            float l4 = 0.0f;
            float t3 = (view.surfaceHeight - view.surfaceWidth) / 2.0f;
            float r3 = view.surfaceWidth;
            float b3 = t3 + view.surfaceWidth;
            rect.set(l4, t3, r3, b3);
            outMatrix.mapRect(rect);
            float dx = view.surfaceWidth / 2.0f;
            float cLeft = rect.left + (rect.right - rect.left) / 2.0f;
            dx -= cLeft;
            // The horizontal target is the surface centre. The vertical target is derived from
            // ScreenUtils.getScreenHeight() and ScreenUtils.dpToPx(60), not from the surface height.
            float y1 = 0.17f;
            // For example, with a screen height of 2000, a surfaceWidth of 1000 and dpToPx(60)
            // returning 180, the target y is 340+410=750 px.
            float dy = ScreenUtils.getScreenHeight() * y1;
            float h = view.surfaceWidth - ScreenUtils.dpToPx(60.0f);
            dy += h / 2.0f;
            float cTop = rect.top + (rect.bottom - rect.top) / 2.0f;
            dy -= cTop;
            // As in the other types, the shift grows with the value, so the board reaches the
            // target only at value 500.
            mat3.postTranslate(f3 * dx / 500.0f, f3 * dy / 500.0f);
            view.renderFrame();
        }
    }
}
