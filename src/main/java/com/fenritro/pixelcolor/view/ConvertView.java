/*
 * Samples a bitmap into a grid of cells and draws that grid in grayscale. setBitmap reads the
 * color at the center of each cell, keeps the raw color in pixels and a luminance gray in
 * grayscale, then invalidates. onDraw paints a white background and one square per gray value,
 * sizing cells from the width recorded in onSizeChanged so the grid fills the view's width.
 */
package com.fenritro.pixelcolor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class ConvertView extends View {
    public final Context context;
    public final ArrayList<Integer> pixels;
    public final ArrayList<Integer> grayscale;
    public float cellSize;
    public int rows;
    public int columns;
    public final Paint paint;
    public int viewWidth;

    public ConvertView(Context c, AttributeSet attr) {
        super(c, attr);
        this.pixels = new ArrayList();
        this.grayscale = new ArrayList();
        this.cellSize = 0.0F;
        this.context = c;
        this.paint = new Paint();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(-1);
        if (this.grayscale.size() > 0) {
            // Cells are square, so the drawn height is rows * cellSize whatever the view's height.
            this.cellSize = (float)this.viewWidth / (float)this.columns;

            for(int row = 0; row < this.rows; ++row) {
                for(int column = 0; column < this.columns; ++column) {
                    int index = row * this.columns + column;
                    // Cells without a sample are skipped and stay white.
                    if (index >= 0 && index < this.grayscale.size()) {
                        this.paint.setColor(this.grayscale.get(index));
                        canvas.drawRect((float)column * this.cellSize, (float)row * this.cellSize, (float)column * this.cellSize + this.cellSize, (float)row * this.cellSize + this.cellSize, this.paint);
                    }
                }
            }
        }

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        this.viewWidth = w;
    }

    public final void setBitmap(Bitmap bitmap, int column, int row) {
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            this.columns = column;
            this.rows = row;
            // The cell step comes from the bitmap width alone and is used for both axes. Example:
            // a 100 px width with 10 columns gives a step of 10 and sample centers at 5, 15 and so
            // on up to 95.
            float cellWidth = (float)bitmap.getWidth() / (float)this.columns;
            this.pixels.clear();
            this.grayscale.clear();

            for(int a = 0; a < this.rows; ++a) {
                for (int b = 0; b < this.columns; ++b) {
                    int x = (int) ((float) b * cellWidth + cellWidth / 2.0F);
                    int y = (int) ((float) a * cellWidth + cellWidth / 2.0F);
                    // x always lands inside the width, so only rows past the bitmap's height are
                    // skipped; the lists then end early and the row-major indexing in onDraw still
                    // lines up.
                    if (x < bitmap.getWidth() && y < bitmap.getHeight()) {
                        int pixelColor = bitmap.getPixel(x, y);
                        this.pixels.add(Integer.valueOf(pixelColor));
                        // Weighted luminance that drops alpha. Example: red 200, green 100, blue
                        // 50 gives 60 + 59 + 5.5 = 124.5, truncated to 124.
                        int avg = (int)((double)Color.red(pixelColor) * 0.3 + (double)Color.green(pixelColor) * 0.59 + (double)Color.blue(pixelColor) * 0.11);
                        this.grayscale.add(Color.rgb(avg, avg, avg));
                    }
                }
            }
            invalidate();
        }
    }
}
