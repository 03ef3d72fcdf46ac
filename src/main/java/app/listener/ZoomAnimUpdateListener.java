package app.listener;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import app.util.ScreenUtils;

import com.fenritro.pixelcolor.view.EditSurfaceView;

/**
 * The EditSurfaceView twin of ZoomAnimListener: scales from 1 to scaleChange about the view centre
 * while panning toward a target centre. Tag 0 targets the centre of zoomedRect, tag 1 the view
 * centre, and other tags the point below the header used when a picture is finished. The animated
 * Float reaches full effect at 500.
 */
public final class ZoomAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int tag;
    public final EditSurfaceView view;
    public final float scaleChange;
    public final Matrix outMatrix;
    public final RectF rect;

    public ZoomAnimUpdateListener(EditSurfaceView view, float scaleChange, Matrix outMatrix, RectF rect, int tag) {
        this.tag = tag;
        this.view = view;
        this.scaleChange = scaleChange;
        this.outMatrix = outMatrix;
        this.rect = rect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        EditSurfaceView view = this.view;
        float f = (Float) animation.getAnimatedValue();
        float scale = 1.0f + (scaleChange - 1.0f) * f / 500.0f;
        view.pinchScale = scale;
        Matrix mat = view.fitMatrix;
        mat.set(view.savedMatrix);
        mat.postScale(scale, scale, view.viewWidth / 2.0f, view.viewHeight / 2.0f);
        // outMatrix repeats the scale without the pan, to measure where the grid lands.
        outMatrix.set(view.savedMatrix);
        outMatrix.postScale(scale, scale, view.viewWidth / 2.0f, view.viewHeight / 2.0f);
        float top = (view.viewHeight - view.viewWidth) / 2.0f;
        rect.set(0.0f, top, view.viewWidth, top + view.viewWidth);
        outMatrix.mapRect(rect);
        float targetX;
        float targetY;
        if (tag == 0) {
            RectF bounds = view.zoomedRect;
            targetX = bounds.left + (bounds.right - bounds.left) / 2.0f;
            targetY = bounds.top + (bounds.bottom - bounds.top) / 2.0f;
        } else if (tag == 1) {
            targetX = view.viewWidth / 2.0f;
            targetY = view.viewHeight / 2.0f;
        } else {
            targetX = view.viewWidth / 2.0f;
            targetY = ScreenUtils.getScreenHeight() * 0.17f + (view.viewWidth - ScreenUtils.dpToPx(60.0f)) / 2.0f;
        }
        float dx = targetX - (rect.left + (rect.right - rect.left) / 2.0f);
        float dy = targetY - (rect.top + (rect.bottom - rect.top) / 2.0f);
        mat.postTranslate(f * dx / 500.0f, f * dy / 500.0f);
        view.postInvalidate();
    }
}
