/*
 * Fills the view with backgroundColor and, when progress is above zero, draws a bar inset from the
 * top-left whose right end moves across the width in step with progress. Callers set
 * backgroundColor, progressColor and progress directly on the public fields, and nothing in this
 * class requests a redraw after they change.
 */
package com.fenritro.pixelcolor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.util.ScreenUtils;
import android.util.AttributeSet;
import android.view.View;

public class LineProgressView extends View {
    public final Context context;

    public int backgroundColor;
    public final Paint paint = new Paint();
    // color
    public int progressColor;
    /**
     * Fraction of the bar to fill; zero or below draws only the background.
     */
    public float progress = 0;
    public boolean progressVisible = false;

    public LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // drawColor covers the whole canvas, so it paints over whatever super.draw produced.
        canvas.drawColor(backgroundColor);
        //draw progress
        if (progress > 0) {
            paint.setColor(progressColor);
            float left = ScreenUtils.dpToPx(2);
            float top = ScreenUtils.dpToPx(2);
            // The right edge starts at the same offset as left and grows by progress times the
            // width less ScreenUtils.dpToPx(4).
            float right = (getWidth() - ScreenUtils.dpToPx(4)) * progress + ScreenUtils.dpToPx(2);
            // The bar's height comes from these fixed offsets and does not depend on the view's
            // height.
            float bottom = ScreenUtils.dpToPx(7);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
