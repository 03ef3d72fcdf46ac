/*
 * Replays the filling of a pixel picture. startPreview animates revealIndex across sequenceList
 * over 3 seconds through a SurfaceAnimListener, and onDraw paints every cell up to revealIndex, in
 * sequence order, with its assigned main color. pixelData must be set before startPreview, and
 * cellSize comes from the view width divided by the column count.
 */
package com.fenritro.pixelcolor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.FinishFragment;

import app.listener.SurfaceAnimListener;

public class FinishView extends View {
    public static final int DEFAULT_INDEX = 0;
    public final Paint paint;
    public PixelData pixelData;
    public FinishFragment finishFragment;
    public float cellSize = 0.0F;
    /**
     * -1 means nothing is revealed yet, so onDraw's loop runs zero times.
     */
    public int revealIndex = -1;
    public int viewWidth;
    public int viewHeight;
    public final Context context;
    public BitmapShader backgroundShader = null;
    public Paint overlayPaint = null;

    public FinishView(Context c, AttributeSet attr) {
        super(c, attr);
        this.context = c;
        this.paint = new Paint();
    }

    public final void startPreview() {
        // The end value is the last valid position in sequenceList.
        ValueAnimator animator = ValueAnimator.ofInt(this.pixelData.sequenceList.size() - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000L);
        // Reset so that a replay starts blank until the first animation update arrives.
        this.revealIndex = -1;
        animator.addUpdateListener(new SurfaceAnimListener(2, this, new int[]{0}));
        animator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.pixelData != null) {
            // Kept once it is non-zero; a draw that runs before onSizeChanged computes 0 and tries
            // again on the next draw.
            if (this.cellSize == 0.0F) {
                this.cellSize = (float)this.viewWidth / (float)this.pixelData.col;
            }

            for(int i = 0; i <= this.revealIndex; ++i) {
                if (i < this.pixelData.sequenceList.size()) {
                    // sequenceList holds cell indices in fill order. colorNumList maps each cell
                    // to a 1-based color number where 0 means uncolored, hence the check above 0
                    // and the -1 when reading mainColorList.
                    int index = this.pixelData.sequenceList.get(i);
                    int colorNum = (Integer)this.pixelData.colorNumList.get(index);
                    if (colorNum > 0) {
                        int color = this.pixelData.mainColorList.get(colorNum - 1);
                        this.paint.setColor(color);
                        // Row-major position. Example: with 20 columns, cell 47 is column 7 of row
                        // 2.
                        int col = index % this.pixelData.col;
                        int row = index / this.pixelData.col;
                        // When overlayPaint is set it replaces the per-cell color for every
                        // revealed cell.
                        if (this.overlayPaint == null) {
                            canvas.drawRect((float)col * this.cellSize, (float)row * this.cellSize, (float)col * this.cellSize + this.cellSize, (float)row * this.cellSize + this.cellSize, this.paint);
                        } else {
                            canvas.drawRect((float)col * this.cellSize, (float)row * this.cellSize, (float)col * this.cellSize + this.cellSize, (float)row * this.cellSize + this.cellSize, this.overlayPaint);
                        }
                    }
                }
            }
        }

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        this.viewWidth = w;
        this.viewHeight = h;
    }
}
