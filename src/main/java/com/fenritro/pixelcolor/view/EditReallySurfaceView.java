/*
 * Draws and edits a numbered colouring grid on a SurfaceView. pixelData holds each cell's target
 * number (colorNumList) and painted number (nowColorNumList); numbers are 1-based into
 * mainColorList, and a target of 0 is drawn as a white cell. Two offscreen ARGB_4444 bitmaps cache
 * the grey region shade and the painted cells. drawContent combines them with tile layers, grid
 * lines and numbers under currentMatrix, inside a width-by-width square centred vertically.
 * onTouch turns gestures into panning, pinch zoom, long-press stroke painting and tap actions,
 * which paint one cell, fill a diamond-shaped area or flood-fill a region. setEditViewModel and
 * setPixelData must run before any touch or frame, and setSpecialBitmap must run after
 * setPixelData.
 */
package com.fenritro.pixelcolor.view;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.PixelTile;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import layer.CellLayerSet;
import app.listener.EditViewListener;
import app.listener.SurfaceAnimListener;
import task.HintRunnable;
import app.badge.GameViewModel;

import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.EditFragment2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ui.AnimatorEventListener;
import app.util.ScreenUtils;

/**
 * The view is its own scale listener only so the detector tracks pinch focus and span. onTouch
 * reads getCurrentSpan and getFocusX/Y directly and builds the zoom itself.
 */
public class EditReallySurfaceView extends SurfaceView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, SurfaceHolder.Callback {
    public static final int ZERO_VALUE = 0;
    /**
     * Refreshed in each drawContent right after the text size is set, so the baseline offset used
     * for the numbers matches the current size.
     */
    public Paint.FontMetricsInt cachedFontMetrics;
    /**
     * Text size in pre-matrix canvas units: half of surfaceWidth/col, with some narrow ranges
     * snapped to fixed values.
     */
    public float numSizeSp;
    /**
     * Bitmap of painted cells, smoothenSide pixels square. Each cell covers cellWidthInCache
     * pixels. It is drawn last in drawContent, over the grid and the numbers.
     */
    public Bitmap positionCache;
    public Canvas cacheDrawer;
    public Bitmap specialBitmap;
    public BitmapShader pixelShader;
    public RectF viewBounds;
    public Paint specialPaint;
    /**
     * Set to col/9. At that zoom the grid is surfaceWidth*col/9 wide, so nine cells span the
     * surface width.
     */
    public float maxScale;
    public float minScale;
    /**
     * (screen width minus 60 dp) divided by screen width, set in setPixelData.
     */
    public float fitToScreenScale;
    /**
     * Zoom at which tile layer 0 starts to appear and tileAlpha starts its ramp up.
     */
    public float shadeScale;
    /**
     * Below this zoom the shade bitmap is drawn and neighbouring half-cells are also painted
     * during strokes.
     */
    public float zoomMultiplier;
    public float tileScale_4;
    public float tileScale_2;
    public float tileScale_3;
    public float cellSizeInDps;
    public float doubleTapScale;
    public float shadeCellSize;
    /**
     * smoothenSide/col. The sides chosen in setPixelData and setSpecialBitmap are multiples of
     * col, so this comes out whole. Example: 2160/30 = 72.
     */
    public float cellWidthInCache;
    public CellLayerSet tileLayers;
    public EditViewListener editViewListener;
    public Canvas holderCanvas;
    public int surfaceWidth;
    /**
     * minColumn, maxColumn, minRow and maxRow are the visible cell range, recomputed only when
     * numbers are drawn.
     */
    public int minColumn;
    public int surfaceHeight;
    public int maxColumn;
    public int minRow;
    public GameViewModel editViewModel;
    public int maxRow;
    /**
     * Screen-space anchors for panning and pinching. A value of 0,0 is treated as unset in
     * ACTION_MOVE.
     */
    public float focusXpx;
    public PixelData pixelData;
    public float focusYpx;
    /**
     * Flat groups of x0,y0,x1,y1 in cell units, parsed from lineStr. smallLines and bigLines have
     * the same length and hold the same lines in pre-matrix and in screen coordinates.
     */
    public float[] lines;
    public float downXpx;
    public float[] smallLines;
    public float downYpx;
    public float[] bigLines;
    /**
     * Previous painting position in screen pixels. 0,0 means no stroke point yet, and ACTION_UP
     * resets it to that.
     */
    public float sxSaved;
    public Bitmap shadeBitmap;
    public float sySaved;
    /**
     * Pan offset from the gesture anchor, in screen pixels. It is absolute from the anchor, not
     * accumulated per move, and clampOffset may nudge it.
     */
    public float panDeltaX;
    public Canvas shadeDrawer;
    public float panDeltaY;
    /**
     * ACTION_DOWN removes everything queued on this handler, so a pending long-press runnable from
     * an earlier touch never fires late.
     */
    public final Handler delayHandler;
    /**
     * Cleared while the area fill or the flood fill runs; while it is false, down, pointer and
     * move events do nothing.
     */
    public boolean touchEnabled;
    /**
     * Alpha for the shade bitmap, recomputed each frame. It is 0 at or above zoomMultiplier.
     */
    public int layerAlpha;
    /**
     * Matrix as of the last committed gesture. currentMatrix is rebuilt from it, plus the live
     * scale and pan, on every move.
     */
    public final Matrix startMatrix;
    public final Matrix currentMatrix;
    /**
     * Screen rectangle of the grid under currentMatrix, set in drawContent. Touch hit tests read
     * it, so they use the geometry of the last rendered frame.
     */
    public final RectF gridRect;
    public final Matrix inverseMatrix;
    public final RectF tempRect;
    public final Rect textPadding;
    /**
     * Holds surfaceWidth/col, the cell side before the matrix is applied. Numbers and smallLines
     * are laid out with it.
     */
    public float cellHalfWidth;
    /**
     * Top of the square in pre-matrix coordinates: (surfaceHeight - surfaceWidth)/2.
     */
    public float canvasAreaHeight;
    /**
     * Cell side on screen, gridRect width divided by col. All touch-to-cell conversions divide by
     * it.
     */
    public float currentCellSize;
    /**
     * Zoom committed at the last pointer-up, read back from the matrix. gestureScale is the live
     * pinch factor on top of it, and their product is the zoom that thresholds are compared
     * against.
     */
    public float baseScale;
    public float gestureScale;
    public float currentScale;
    /**
     * Finger span when the pinch started. A value of 0 means no pinch is in progress.
     */
    public float startSpan;
    /**
     * Set once a second finger lands. ACTION_UP then skips tap handling, so ending a pinch does
     * not paint or fire a tool.
     */
    public boolean pinchActive;
    /**
     * Set after a pointer-up. The next move re-anchors the focus and the down point to the
     * remaining finger, so the view does not jump.
     */
    public boolean panDirty;
    public boolean firstSpanFrame;
    /**
     * 0 pans or zooms, 1 is waiting for a long press, 2 paints along the finger path.
     */
    public int touchMode;
    public long downTimeMs;
    public int fillProgress;
    /**
     * Side of positionCache. nextBitmapSide is the side of the shade bitmap. Both keep the 2160
     * default until setPixelData replaces them.
     */
    public int smoothenSide;
    public int nextBitmapSide;
    public long lastTouchMs;
    public boolean dataReady;
    /**
     * Milliseconds a finger must stay within 15 px before moves switch to painting.
     */
    public final int longPressDelay;
    /**
     * Paired by index with neighborY, these give the four offsets left, up, down and right.
     */
    public final int[] neighborX;
    public final int[] neighborY;
    /**
     * When true, correct cells copy pixels from specialBitmap through specialPaint instead of a
     * flat main color.
     */
    public boolean hasSpecialBitmap;
    public final Context context;
    public final SurfaceHolder drawingSurface;
    public final ScaleGestureDetector scaleGestureDetector;
    /**
     * Draws the shade bitmap with layerAlpha.
     */
    public final Paint cachePen;
    public final Paint solidFillBrush;
    public final Paint tileBmpBrush;
    public final Paint textBrush;
    public final Paint gridBrush;
    /**
     * SRC transfer mode replaces the cache pixels, alpha included. A half-transparent wrong color
     * is therefore overwritten by an opaque correct one instead of being blended under it.
     */
    public final Paint patternFillBrush;
    /**
     * No bitmap filtering, so cached cells keep hard edges when the matrix enlarges them.
     */
    public final Paint paintingBrush;
    /**
     * Its color is reset before every use in updateDrawColors and updateShadeLayer, so this
     * initial value lasts only until the first cache rebuild.
     */
    public final Paint hintBrush;

    /**
     * Only sets up paints, the gesture detector and the holder callback. Grid-dependent values
     * wait for setPixelData, and the surface size waits for surfaceChanged.
     */
    public EditReallySurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        delayHandler = new Handler();
        touchEnabled = true;
        layerAlpha = 0;
        startMatrix = new Matrix();
        currentMatrix = new Matrix();
        gridRect = new RectF();
        inverseMatrix = new Matrix();
        tempRect = new RectF();
        textPadding = new Rect();
        cellHalfWidth = 0;
        canvasAreaHeight = 0;
        currentCellSize = 0;
        baseScale = 1;
        gestureScale = 1;
        currentScale = 1;
        startSpan = 0;
        pinchActive = false;
        panDirty = false;
        firstSpanFrame = false;
        touchMode = 0;
        downTimeMs = 0;
        fillProgress = 0;
        smoothenSide = 2160;
        nextBitmapSide = 2160;
        lastTouchMs = 0;
        dataReady = false;
        longPressDelay = 180;
        neighborX = new int[]{-1, 0, 0, 1};
        neighborY = new int[]{0, -1, 1, 0};
        hasSpecialBitmap = false;
        this.context = context;
        drawingSurface = this.getHolder();
        // Registering the callback is what makes surfaceChanged store the surface size and draw
        // the first frame.
        drawingSurface.addCallback(this);
        // A translucent surface format gives the buffer an alpha channel; drawContent still clears
        // it to opaque white each frame.
        drawingSurface.setFormat(PixelFormat.TRANSLUCENT);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
        setOnTouchListener(this);
        // The detector must see every event first; onTouch feeds it before its switch.
        scaleGestureDetector = new ScaleGestureDetector(context, this);
        cachePen = new Paint();
        cachePen.setFilterBitmap(false);
        solidFillBrush = new Paint();
        tileBmpBrush = new Paint();
        tileBmpBrush.setFilterBitmap(false);
        tileBmpBrush.setAntiAlias(true);
        textBrush = new Paint();
        textBrush.setAntiAlias(true);
        textBrush.setTypeface(ResourcesCompat.getFont(context, 2131230722));
        textBrush.setColor(Color.BLACK);
        textBrush.setTextAlign(Paint.Align.CENTER);
        gridBrush = new Paint();
        // Provisional only. setPixelData and each drawContent replace this width.
        gridBrush.setStrokeWidth(0.2f);
        gridBrush.setAntiAlias(true);
        gridBrush.setColor(Color.BLACK);
        patternFillBrush = new Paint();
        patternFillBrush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paintingBrush = new Paint();
        paintingBrush.setFilterBitmap(false);
        hintBrush = new Paint();
        hintBrush.setColor(Color.argb(179, 0, 0, 0));
    }

    /**
     * Paints one cell into positionCache. Cells with a painted number of 0 or less are left as
     * they are, because the caller has already cleared them. Example: col 30, column 4, row 2
     * gives index 64, and with cellWidthInCache 72 the rectangle is 288,144 to 360,216.
     */
    public final void drawTile(int column, int row) {
        Paint brush = patternFillBrush;
        // Row-major index shared by every list in pixelData.
        int index = row * pixelData.col + column;
        int targetColor = pixelData.colorNumList.get(index);
        int currentColor = pixelData.nowColorNumList.get(index);

        if (currentColor <= 0)
            return;
        if (currentColor == targetColor) {
            // The special paint samples the scaled bitmap at the cell's own position, so finished
            // cells reveal the matching part of the picture.
            if (hasSpecialBitmap) {
                cacheDrawer.drawRect(column * cellWidthInCache, row * cellWidthInCache, (column + 1) * cellWidthInCache, (row + 1) * cellWidthInCache, specialPaint);
            } else {
                // Painted number n takes mainColorList entry n-1.
                brush.setColor(pixelData.mainColorList.get(currentColor - 1));
                cacheDrawer.drawRect(cellWidthInCache * column, cellWidthInCache * row, (column + 1) * cellWidthInCache, (row + 1) * cellWidthInCache, patternFillBrush);
            }
        } else {
            // wrongly painted cell: half transparent
            int colorValue = pixelData.mainColorList.get(currentColor - 1);
            // Alpha 122 out of 255 keeps roughly half the main color.
            brush.setColor(Color.argb(122, Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue)));
            cacheDrawer.drawRect(column * cellWidthInCache, row * cellWidthInCache, (column + 1) * cellWidthInCache, (row + 1) * cellWidthInCache, patternFillBrush);
        }
    }

    /**
     * Returns 1 if the touched cell can be painted with the selected color,
     * -1 if the touch is close to the centre of an unfinished cell of another color, else 0.
     */
    public final int cellNumAt(float x, float y) {
        RectF gridRect = this.gridRect;

        // The int cast truncates toward zero, so a point less than one cell left of or above the
        // grid still maps to column or row 0.
        int column = (int) ((x - gridRect.left) / currentCellSize);
        int row = (int) ((y - gridRect.top) / currentCellSize);

        if (column < 0 || column >= pixelData.col || row < 0 || row >= pixelData.row) {
            return 0; // 越界
        }

        int index = row * pixelData.col + column;
        if (index < 0 || index >= pixelData.nowColorNumList.size()) {
            return 0; // 索引越界
        }
        if (pixelData.colorNumList.get(index) <= 0) {
            return 0; // 无效
        }
        if (pixelData.nowColorNumList.get(index).equals(pixelData.colorNumList.get(index))) {
            return 0; // 已经填充
        }
        // selectedIndex is 0-based while cell numbers are 1-based, hence the +1 below.
        if (editViewModel.selectedIndex.getValue() == null) {
            return 0;
        }
        if (pixelData.colorNumList.get(index).equals(editViewModel.selectedIndex.getValue() + 1)) {
            return 1;
        }

        // These are distances from the cell centre. The quarter-cell limit below accepts only the
        // middle half of the cell. Example: cell 40 px, centre of column 2 at 100 px, touch at 108
        // px gives 8, which is within 10.
        float distanceX = Math.abs((x - gridRect.left) - (currentCellSize / 2 + column * currentCellSize));
        float distanceY = Math.abs((y - gridRect.top) - (currentCellSize / 2 + row * currentCellSize));
        if (distanceX <= currentCellSize / 4 && distanceY <= currentCellSize / 4) {
            return -1;
        }
        return 0;
    }

    /**
     * Predicts where the square will land under startMatrix, the optional pinch scale about the
     * detector focus and the current pan. It then shifts panDeltaX and panDeltaY so the picture
     * stays within bounds that widen with zoom.
     */
    public final void clampOffset(boolean applyScale) {
        RectF rect = tempRect;
        rect.set(0, (surfaceHeight - surfaceWidth) / 2f, surfaceWidth, (surfaceHeight - surfaceWidth) / 2f + surfaceWidth);
        // inverseMatrix serves here only as a scratch copy of startMatrix, so startMatrix itself
        // is not changed.
        inverseMatrix.set(startMatrix);
        if (applyScale) {
            inverseMatrix.postScale(gestureScale, gestureScale, scaleGestureDetector.getFocusX(),
                    scaleGestureDetector.getFocusY());
        }
        inverseMatrix.postTranslate(panDeltaX, panDeltaY);
        inverseMatrix.mapRect(rect);

        // 图片放大的倍数
        float maxBitmapScale = (baseScale * gestureScale - this.minScale) / (this.maxScale - this.minScale);
        if (maxBitmapScale < 0) {
            maxBitmapScale = 0;
        }

        float squareTop = (surfaceHeight - surfaceWidth) / 2f;
        // Example: width 1080, height 1920 gives squareTop 420. At full zoom maxOffset is (1600 -
        // 420) = 1180 and maxStretchLeft is 1440, so the top may sit as low as 1600 and the bottom
        // as high as 320.
        float maxOffset = (surfaceHeight * 5 / 6.0f - squareTop) * maxBitmapScale;
        float maxStretchLeft = surfaceWidth * 4 / 3.0f * maxBitmapScale;
        float minStretchLeft = surfaceWidth - maxStretchLeft;

        float maxClamp = squareTop + maxOffset;
        float minClamp = squareTop + surfaceWidth - maxOffset;

        float finalTransX = 0;
        float finalTransY = 0;

        if (rect.left > maxStretchLeft) {
            finalTransX = maxStretchLeft - rect.left;
        }
        // When both the left and the right limit are crossed, this later assignment overwrites the
        // earlier one; the same holds for the vertical pair below.
        if (rect.right < minStretchLeft) {
            finalTransX = minStretchLeft - rect.right;
        }

        if (rect.top > maxClamp) {
            finalTransY = maxClamp - rect.top;
        }
        if (rect.bottom < minClamp) {
            finalTransY = minClamp - rect.bottom;
        }

        panDeltaX += finalTransX;
        panDeltaY += finalTransY;
    }

    /**
     * Bounds test in cell units. Callers run it before any list access whose index cellId could
     * alias onto another row.
     */
    public final boolean pointOnGrid(int col, int row) {
        return col >= 0 && col < pixelData.col && row >= 0 && row < pixelData.row;
    }

    /**
     * Paints the touched cell with the selected number only when that cell is unfinished and its
     * target equals the selection. It redraws the cell in the cache, records it in sequenceList
     * and refreshes icons. It does not render a frame, so the caller must call renderFrame when it
     * returns true.
     */
    public final boolean repaintCell(float touchX, float touchY) {
        int colNum = (int) ((touchX - gridRect.left) / currentCellSize);
        int rowNum = (int) ((touchY - gridRect.top) / currentCellSize);
        if (colNum >= 0 && colNum < pixelData.col && rowNum >= 0 && rowNum < pixelData.row) {
            int targetIndex = pixelData.col * rowNum + colNum;
            if (targetIndex >= 0 && targetIndex < pixelData.nowColorNumList.size() && pixelData.colorNumList.get(targetIndex) > 0 &&
                    !pixelData.nowColorNumList.get(targetIndex).equals(pixelData.colorNumList.get(targetIndex))) {
                pixelData.nowColorNumList.get(targetIndex);
                if (editViewModel.selectedIndex.getValue() != null &&
                        pixelData.colorNumList.get(targetIndex).equals(editViewModel.selectedIndex.getValue() + 1)) {
                    pixelData.nowColorNumList.set(targetIndex, editViewModel.selectedIndex.getValue() + 1);
                    drawTile(colNum, rowNum);
                    if (pixelData.nowColorNumList.get(targetIndex).equals(pixelData.colorNumList.get(targetIndex))) {
                        pixelData.sequenceList.add(targetIndex);
                        editViewModel.refreshIconsAt(pixelData.colorNumList, pixelData.nowColorNumList);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Combines cellNumAt and repaintCell for one stroke sample. Zoomed out, it also probes half a
     * cell to the left, up, down and right, so quick strokes over tiny cells still catch
     * neighbours. Example: cell 20 px gives probes 10 px away. It returns true if any cell was
     * painted.
     */
    public final boolean fillStroke(float touchX, float touchY) {
        boolean didUpdate;
        int currentCellResult = cellNumAt(touchX, touchY);
        if (currentCellResult > 0) {
            didUpdate = repaintCell(touchX, touchY);
            // The live zoom is always the product baseScale*gestureScale, since gestureScale is
            // relative to the committed zoom.
            if (baseScale * gestureScale < this.zoomMultiplier) {
                // when zoomed out also try the neighbouring half cells
                for (int i = 0; i < neighborX.length; i++) {
                    if (cellNumAt(touchX + neighborX[i] * currentCellSize / 2, touchY + neighborY[i] * currentCellSize / 2) > 0) {
                        if (repaintCell(touchX + neighborX[i] * currentCellSize / 2, touchY + neighborY[i] * currentCellSize / 2)) {
                            didUpdate = true;
                        }
                    }
                }
            }
        } else {
            didUpdate = cellNumAt(touchX, touchY) == -1 && repaintCell(touchX, touchY);
            if (baseScale * gestureScale < this.zoomMultiplier) {
                for (int i = 0; i < neighborX.length; i++) {
                    if (cellNumAt(touchX + neighborX[i] * currentCellSize / 2, touchY + neighborY[i] * currentCellSize / 2) > 0) {
                        if (repaintCell(touchX + neighborX[i] * currentCellSize / 2, touchY + neighborY[i] * currentCellSize / 2)) {
                            didUpdate = true;
                        }
                    }
                }
            }
        }
        return didUpdate;
    }

    /**
     * No bounds check: an x of -1 aliases to the last cell of the previous row. Callers guard with
     * pointOnGrid.
     */
    public final int cellId(int column, int row) {
        return row * pixelData.col + column;
    }

    /**
     * Returns the same PixelData object the view edits while painting, not a snapshot.
     */
    public PixelData getPixelData() {
        return pixelData;
    }

    public PixelData getUpdatePixel() {
        return pixelData;
    }

    /**
     * Rebuilds the whole painted-cell cache. It clears to transparent, redraws each painted cell,
     * darkens unfinished cells of the selected number with black at alpha 64, and fills target-0
     * cells white. It must be called again after the selection changes, because that darkening is
     * baked into the bitmap.
     */
    public final void updateDrawColors() {
        if (pixelData == null) {
            return;
        }
        if (positionCache == null) {
            int side = smoothenSide;
            positionCache = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_4444);
            cacheDrawer = new Canvas(positionCache);
            cellWidthInCache = (side + 0f) / pixelData.col;
        }

        // SRC mode with TRANSPARENT erases the previous contents entirely; normal blending would
        // leave old cells showing.
        cacheDrawer.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        for (int y = 0; y < pixelData.row; y++) {
            for (int x = 0; x < pixelData.col; x++) {
                int index = y * pixelData.col + x;
                int nowColor = pixelData.nowColorNumList.get(index);
                int targetColor = pixelData.colorNumList.get(index);
                if (nowColor > 0) {
                    drawTile(x, y);
                }
                // darken unfinished cells of the selected color
                if (targetColor > 0) {
                    if (editViewModel.selectedIndex.getValue() != null
                            && targetColor == editViewModel.selectedIndex.getValue() + 1 && targetColor != nowColor) {
                        hintBrush.setColor(Color.argb(64, 0, 0, 0));
                        cacheDrawer.drawRect(x * cellWidthInCache, y * cellWidthInCache, (x + 1) * cellWidthInCache, (y + 1) * cellWidthInCache, hintBrush);
                    }
                }

                /*白色*/
                if (targetColor == 0) {
                    // patternFillBrush keeps this white until drawTile next sets its color.
                    patternFillBrush.setColor(Color.WHITE);
                    cacheDrawer.drawRect(x * cellWidthInCache, y * cellWidthInCache, (x + 1) * cellWidthInCache, (y + 1) * cellWidthInCache, patternFillBrush);
                }
            }
        }
    }

    /**
     * Rebuilds the shade bitmap. Each color group i fills its rectangles from allRectList, given
     * in cell units, with grey level greyColorList[i] at alpha 122. The group equal to the 0-based
     * selectedIndex gets an extra black overlay. Example: rect 2,3,5,4 with shadeCellSize 72
     * becomes 144,216 to 360,288.
     */
    public final void updateShadeLayer() {
        if (pixelData == null) {
            return;
        }
        if (shadeBitmap == null) {
            int side = nextBitmapSide;
            shadeBitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_4444);
            shadeDrawer = new Canvas(shadeBitmap);
            shadeCellSize = (side + 0f) / pixelData.col;
        }
        shadeDrawer.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);

        for (int i = 0; i < pixelData.allRectList.size(); i++) {
            solidFillBrush.setColor(Color.argb(122, pixelData.greyColorList.get(i), pixelData.greyColorList.get(i), pixelData.greyColorList.get(i)));
            for (int d = 0; d < pixelData.allRectList.get(i).size(); d++) {
                Rect rect = pixelData.allRectList.get(i).get(d);
                float left = rect.left * shadeCellSize;
                float right = rect.right * shadeCellSize;
                float top = rect.top * shadeCellSize;
                float bottom = rect.bottom * shadeCellSize;

                shadeDrawer.drawRect(left, top, right, bottom, solidFillBrush);

                if (editViewModel.selectedIndex.getValue() != null &&
                        editViewModel.selectedIndex.getValue().equals(i)) {
                    hintBrush.setColor(Color.argb(122, 0, 0, 0));
                    shadeDrawer.drawRect(left, top, right, bottom, hintBrush);
                }
            }
        }
    }

    /**
     * Draws one frame synchronously on the calling thread. lockCanvas returns null while the
     * surface is not ready, and then nothing is drawn. Exceptions are printed and swallowed, and a
     * locked canvas is still posted in finally.
     */
    public final void renderFrame() {
        boolean locked = false;
        try {
            Canvas c = drawingSurface.lockCanvas();
            this.holderCanvas = c;
            if (c != null) {
                locked = true;
                drawContent(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (locked && holderCanvas != null) drawingSurface.unlockCanvasAndPost(holderCanvas);
        }
    }

    /**
     * Shows a ring over the touched cell when it is unfinished and carries the selected number.
     * editViewListener must be an EditFragment2, and the hint's layout params ConstraintLayout ones,
     * or the casts throw.
     */
    public final void showTouchHint(float downX, float downY) {
        int touchColumn = (int) ((downX - gridRect.left) / currentCellSize);
        int touchRow = (int) ((downY - gridRect.top) / currentCellSize);
        if (touchColumn >= 0 && touchColumn < pixelData.col && touchRow >= 0 && touchRow < pixelData.row) {
            int currentTouchPixelDataIndexInUpdatePixelList = touchRow * pixelData.col + touchColumn;
            if (currentTouchPixelDataIndexInUpdatePixelList >= 0 && currentTouchPixelDataIndexInUpdatePixelList < pixelData.nowColorNumList.size() && pixelData.colorNumList.get(currentTouchPixelDataIndexInUpdatePixelList) > 0 &&
                    !pixelData.nowColorNumList.get(currentTouchPixelDataIndexInUpdatePixelList).equals(pixelData.colorNumList.get(currentTouchPixelDataIndexInUpdatePixelList)) &&
                    editViewModel.selectedIndex.getValue() != null &&
                    pixelData.colorNumList.get(currentTouchPixelDataIndexInUpdatePixelList).equals(editViewModel.selectedIndex.getValue() + 1)) {
                EditViewListener listener = editViewListener;
                if (listener != null) {
                    float cellSize = currentCellSize;
                    // mainColorList takes the 0-based selection directly, which is the same color
                    // as painted number selection+1.
                    int color = pixelData.mainColorList.get(editViewModel.selectedIndex.getValue());
                    EditFragment2 fragment = (EditFragment2) listener;
                    // place a ring of one cell's size centred on the touch point
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragment.binding.separator.getLayoutParams();
                    // The ring is one on-screen cell square, with the touch point at its centre.
                    layoutParams.height = layoutParams.width = (int) cellSize;
                    float halfCell = cellSize / 2.0f;
                    layoutParams.leftMargin = (int) (downX - halfCell);
                    layoutParams.topMargin = (int) (downY - halfCell);
                    fragment.binding.separator.setLayoutParams(layoutParams);
                    int argb = Color.argb(179, Color.red(color), Color.green(color), Color.blue(color));
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.OVAL);
                    // Stroke is a tenth of the cell. Example: a 60 px cell gives a 6 px ring.
                    drawable.setStroke((int) (cellSize / 10.0f), argb);
                    drawable.setColor(Color.TRANSPARENT);
                    fragment.binding.separator.setBackground(drawable);
                    fragment.binding.separator.setVisibility(View.VISIBLE);
                    fragment.binding.separator.startAnimation(fragment.hintAnimation);
                }
            }
        }
    }

    /**
     * Draw order: white background, shade bitmap when zoomed out, tile layers, grid lines,
     * numbers, and finally the painted-cell cache on top. Drawing happens in pre-matrix
     * coordinates after canvas.setMatrix, while visibility tests use the screen-space gridRect.
     */
    public final void drawContent(Canvas canvas) {
        System.currentTimeMillis();
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC);
        if (pixelData == null || editViewModel == null || !dataReady) {
            return;
        }

        RectF gridRect = this.gridRect;
        // Example: width 1080, height 1920 gives 0,420 to 1080,1500. Scale 2 about 540,960 maps it
        // to -540,-120 to 1620,2040. With col 60, currentCellSize is 2160/60 = 36.
        gridRect.set(0, (surfaceHeight - surfaceWidth) / 2f, surfaceWidth, (surfaceHeight - surfaceWidth) / 2f + surfaceWidth);
        Matrix matrix = currentMatrix;
        matrix.mapRect(gridRect);
        float columns = pixelData.col;
        currentCellSize = (gridRect.right - gridRect.left) / columns;
        canvasAreaHeight = (surfaceHeight - surfaceWidth) / 2f;
        cellHalfWidth = (surfaceWidth + 0f) / columns;
        currentScale = baseScale * gestureScale;
        layerAlpha = 0;
        if (currentScale < zoomMultiplier) {
            // Runs from 91 just below zoomMultiplier up to 255 at minScale. Example:
            // zoomMultiplier 2, minScale 1, zoom 1.5 gives 0.5*164 + 91 = 173.
            layerAlpha = (int) ((zoomMultiplier - currentScale) * 164.0f / (zoomMultiplier - minScale)) + 91;
        }

        int tileAlpha;
        if (currentScale >= shadeScale) {
            if (currentScale < tileScale_4) {
                // Ramps from 0 at shadeScale to 225 at tileScale_4. Example: shade 1.1,
                // tileScale_4 2, zoom 1.55 gives (1 - 0.45/0.9)*225 = 112.
                tileAlpha = (int) ((1 - (tileScale_4 - currentScale) / (tileScale_4 - shadeScale)) * 225.0f);
            } else {
                tileAlpha = 225;
            }
        } else {
            tileAlpha = 225;
        }

        // Grid lines use a third of the tile alpha, for example 75 when tileAlpha is 225.
        gridBrush.setAlpha(tileAlpha / 3);
        textBrush.setAlpha(tileAlpha);

        float textSize = cellHalfWidth / 2;
        numSizeSp = textSize;

        // Example: a cell side of 5.2 gives a raw size of 2.6, which falls in the 2.55 to 3 range
        // and becomes 3.01.
        if (textSize > 2.4f && textSize < 2.55f)
            numSizeSp = 2.4f;
        else if (textSize >= 2.55f && textSize < 3f)
            numSizeSp = 3.01f;
        else if (textSize > 4.5f && textSize < 5f) {
            numSizeSp = 5.01f;
        }
        textBrush.setTextSize(numSizeSp);
        cachedFontMetrics = textBrush.getFontMetricsInt();

        tileBmpBrush.setAlpha(tileAlpha);
        cachePen.setAlpha(layerAlpha);

        // The stroke is in pre-matrix units, so on screen it is multiplied by the zoom. Example:
        // maxScale 10 gives gridScale 0.4. At zoom 2, 0.8 is below 1, so the stroke becomes 0.5
        // and shows as 1 px. At zoom 5, 0.4 shows as 2 px.
        float gridScale = 4.0f / maxScale;
        if (currentScale * gridScale < 1.0f)
            gridBrush.setStrokeWidth(1f / currentScale);
        else
            gridBrush.setStrokeWidth(gridScale);

        canvas.setMatrix(matrix);

        int size = nextBitmapSide;

        // Created lazily on the first frame with data. updateShadeLayer then only fills it,
        // because the bitmap is no longer null.
        if (shadeBitmap == null) {
            shadeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
            shadeDrawer = new Canvas(shadeBitmap);
            shadeCellSize = (size + 0f) / pixelData.col;
            updateShadeLayer();
        }
        if (currentScale < zoomMultiplier) {
            System.currentTimeMillis();
            float top = canvasAreaHeight;
            float width = surfaceWidth;
            canvas.drawBitmap(shadeBitmap, null, new RectF(0, top,
                    width, top + width), cachePen);
            System.currentTimeMillis();
        }

        // Layer 0 is drawn for zoom in [shadeScale, min(tileScale_2, tileScale_3)) and layer 1 for
        // [tileScale_2, tileScale_3). At or above tileScale_3 no tile layer is drawn.
        CellLayerSet tiles = this.tileLayers;
        Paint bgPaint = tileBmpBrush;
        EditReallySurfaceView view = (EditReallySurfaceView) tiles.view;
        final float scaledSize = view.baseScale * view.gestureScale;
        ArrayList layers = (ArrayList) tiles.layers;
        if (scaledSize >= view.shadeScale && scaledSize < view.tileScale_2 && scaledSize < view.tileScale_3) {

            for (PixelTile tile : (List<PixelTile>) layers.get(0)) {
                tile.draw(canvas, bgPaint, view);
            }
        } else if (scaledSize >= view.tileScale_2 && scaledSize < view.tileScale_3) {
            for (PixelTile tile : (List<PixelTile>) layers.get(1)) {
                // fill visible tiles that have no bitmap yet from the coarser layer
                if (tile.isVisible(view) && tile.bitmap == null) {
                    for (PixelTile allTile : (List<PixelTile>) layers.get(0)) {
                        if (allTile.bitmap != null) {
                            Rect srcRect = new Rect();
                            float zoom = tile.zoom;
                            float widthRatio = allTile.tileWidth / zoom;
                            srcRect.left = (int) (widthRatio * tile.column);
                            srcRect.right = (int) (widthRatio * (tile.column + 1));

                            float heightRatio = allTile.tileHeight / zoom;
                            srcRect.top = (int) (heightRatio * tile.row);
                            srcRect.bottom = (int) (heightRatio * (tile.row + 1));

                            RectF dstRect = new RectF();
                            float width = view.surfaceWidth / (zoom + 0f);
                            dstRect.left = (tile.column * width);
                            dstRect.right = ((tile.column + 1) * width);
                            dstRect.top = (tile.row * width) + view.canvasAreaHeight;
                            dstRect.bottom = (width * (tile.row + 1)) + view.canvasAreaHeight;
                            canvas.drawBitmap(allTile.bitmap, srcRect, dstRect, bgPaint);
                        }
                    }
                }

                tile.draw(canvas, bgPaint, view);
            }
        }
        System.currentTimeMillis();

        // Grid lines appear from the lower of tileScale_2 and tileScale_3 upward.
        if (currentScale >= tileScale_2 || currentScale >= tileScale_3) {
            System.currentTimeMillis();
            float adjustToCell = 1.0f / maxScale;
            for (int i = 0; i < lines.length; i++) {
                smallLines[i] = lines[i] * cellHalfWidth;
                bigLines[i] = lines[i] * currentCellSize;
                if ((i % 4 == 0) || (i % 4 == 2)) {
                    bigLines[i] = bigLines[i] + gridRect.left;
                } else {
                    smallLines[i] += canvasAreaHeight;
                    bigLines[i] += gridRect.top;
                }
            }

            // pull the outer border lines inside the picture
            for (int i = 0; i < lines.length - 4; i += 4) {
                if (lines[i] == 0 && lines[i + 2] == 0) {
                    smallLines[i] = smallLines[i] + adjustToCell;
                    smallLines[i + 2] = (smallLines[i + 2] + adjustToCell);
                }
                if (lines[i] == pixelData.col && lines[i + 2] == pixelData.col) {
                    smallLines[i] = (smallLines[i] - adjustToCell);
                    smallLines[i + 2] = (smallLines[i + 2] - adjustToCell);
                }
                if (lines[i + 1] == 0 && lines[i + 3] == 0) {
                    smallLines[i + 1] = (smallLines[i + 1] + adjustToCell);
                    smallLines[i + 3] = (smallLines[i + 3] + adjustToCell);
                }
                if (lines[i + 1] == pixelData.row && lines[i + 3] == pixelData.row) {
                    smallLines[i + 1] = (smallLines[i + 1] - adjustToCell);
                    smallLines[i + 3] = (smallLines[i + 3] - adjustToCell);
                }
            }

            // keep only the lines that are on screen
            List<Float> points = new ArrayList<>();
            // Visibility is judged in screen coordinates, but the kept points come from smallLines
            // because the canvas matrix maps them. Lines that are neither vertical nor horizontal
            // are never kept.
            for (int i = 0; i <= bigLines.length - 4; i += 4) {
                if (bigLines[i] == bigLines[i + 2]) {
                    if (bigLines[i] >= 0 && bigLines[i] <= surfaceWidth) {
                        for (int a = 0; a < 4; a++) {
                            points.add(smallLines[i + a]);
                        }
                    }
                } else if (bigLines[i + 1] == bigLines[i + 3]) {
                    if (bigLines[i + 1] >= 0 && bigLines[i + 1] <= surfaceHeight) {
                        for (int a = 0; a < 4; a++) {
                            points.add(smallLines[i + a]);
                        }
                    }
                }
            }
            float[] points1 = new float[points.size()];
            for (int i = 0; i < points.size(); i++) {
                points1[i] = points.get(i);
            }
            points.size();
            canvas.drawLines(points1, gridBrush);
            System.currentTimeMillis();
        }

        if (currentScale >= tileScale_3) {
            /*
             绘制数字
             */
            int realWidth = (int) (surfaceWidth / currentCellSize + 1.f);
            int realHeight = (int) (surfaceHeight / currentCellSize + 1.f);
            if (gridRect.left <= 0) {
                // Cells hidden past the left edge. Example: gridRect.left -540 with cell 36 gives
                // 15, so with 31 columns across, maxColumn is min(46, col-1).
                minColumn = (int) (Math.abs(gridRect.left) / currentCellSize);
            } else {
                minColumn = 0;
            }

            maxColumn = Math.min(minColumn + realWidth, pixelData.col - 1);
            if (gridRect.top <= 0) {
                minRow = (int) (Math.abs(gridRect.top) / currentCellSize);
            } else {
                minRow = 0;
            }

            maxRow = Math.min(minRow + realHeight, pixelData.row - 1);

            for (int x = minColumn; x <= maxColumn; x++) {
                for (int y = minRow; y <= maxRow; y++) {
                    float left = gridRect.left + x * currentCellSize;

                    float right = gridRect.left + (x + 1) * currentCellSize;

                    float top = gridRect.top + y * currentCellSize;

                    float bottom = gridRect.top + (y + 1) * currentCellSize;

                    if (left <= surfaceWidth &&
                            right >= 0 &&
                            top <= surfaceHeight &&
                            bottom >= 0
                    ) {
                        if (pixelData.col * y + x < pixelData.colorNumList.size()) {
                            int text = pixelData.colorNumList.get(y * pixelData.col + x);

                            // Only unfinished cells show their number; finished ones are covered
                            // by the cache anyway.
                            if (text > 0 && !pixelData.nowColorNumList.get(y * pixelData.col + x).equals(text)) {
                                textBrush.getTextBounds(String.valueOf(text), 0, String.valueOf(text).length(), textPadding);
                                // Offset from the cell centre down to the baseline that centres
                                // the glyphs vertically. Example: top -10, bottom 3 gives 6.5 - 3
                                // = 3.5.
                                float baseLine = (cachedFontMetrics.bottom - cachedFontMetrics.top) / 2f - cachedFontMetrics.bottom;
                                float halfCell = cellHalfWidth / 2;
                                // Horizontal centring comes from Align.CENTER. Coordinates are in
                                // pre-matrix units, using the unzoomed cell side.
                                canvas.drawText(String.valueOf(text), x * cellHalfWidth + halfCell, y * cellHalfWidth + canvasAreaHeight + halfCell + baseLine, textBrush);

                            }
                        }
                    }
                }
            }
        }
        System.currentTimeMillis();
        System.currentTimeMillis();

        int size1 = this.smoothenSide;
        if (positionCache == null) {
            positionCache = Bitmap.createBitmap(size1, size1, Bitmap.Config.ARGB_4444);
            cacheDrawer = new Canvas(positionCache);
            cellWidthInCache = (size1 + 0f) / pixelData.col;
            updateDrawColors();
        }
        // Drawn last, so painted cells cover the numbers and grid lines, while transparent cache
        // pixels let them show.
        canvas.drawBitmap(positionCache, null, new RectF(0, canvasAreaHeight, surfaceWidth, canvasAreaHeight + surfaceWidth), paintingBrush);
        System.currentTimeMillis();
        System.currentTimeMillis();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Fed every event first, so focus and span are current for the cases below. The method
        // returns true and consumes every event.
        scaleGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (touchEnabled) {
                    lastTouchMs = System.currentTimeMillis();
                    // Removes everything queued on delayHandler, including a long-press runnable
                    // left from the previous touch.
                    delayHandler.removeCallbacksAndMessages(null);
                    panDeltaX = 0;
                    panDeltaY = 0;

                    focusXpx = scaleGestureDetector.getFocusX();
                    focusYpx = scaleGestureDetector.getFocusY();
                    downXpx = event.getX();
                    downYpx = event.getY();
                    downTimeMs = System.currentTimeMillis();
                    // A null value for either flag counts as no tool selected. Only then is a long
                    // press armed, with touchMode 1 and the runnable posted after longPressDelay.
                    if (this.editViewModel.isHintEnabled.getValue() == null || this.editViewModel.isBoomEnabled.getValue() == null ||
                            (!this.editViewModel.isHintEnabled.getValue() && !this.editViewModel.isBoomEnabled.getValue())) {
                        touchMode = 1;
                        delayHandler.postDelayed(new HintRunnable(this, 20), this.longPressDelay);
                    } else {
                        touchMode = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (touchEnabled) {
                    // A second finger starts a pinch from the current span and cancels any
                    // long-press or painting mode.
                    startSpan = scaleGestureDetector.getCurrentSpan();
                    focusXpx = scaleGestureDetector.getFocusX();
                    focusYpx = scaleGestureDetector.getFocusY();
                    pinchActive = true;
                    firstSpanFrame = true;
                    touchMode = 0;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (touchEnabled) {
                    startSpan = 0;
                    tempRect.set(0, (surfaceHeight - surfaceWidth) / 2f, surfaceWidth, (surfaceHeight - surfaceWidth) / 2f + surfaceWidth);
                    currentMatrix.mapRect(tempRect);

                    // Commits the zoom by measuring the mapped square. Example: a mapped width of
                    // 2700 on a 1080 surface gives 2.5. The value is clamped, but the matrix
                    // itself is left unchanged.
                    baseScale = (tempRect.right - tempRect.left) / (surfaceWidth + 0f);

                    baseScale =
                            Math.min(baseScale, maxScale);

                    baseScale =
                            Math.max(baseScale, minScale);
                    gestureScale = 1f;
                    focusXpx = (scaleGestureDetector.getFocusX());
                    focusYpx = (scaleGestureDetector.getFocusY());
                    // Later moves start from this matrix with a fresh gestureScale of 1.
                    startMatrix.set(currentMatrix);
                    panDirty = true;
                    tileLayers.refresh();
                    renderFrame();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                System.currentTimeMillis();

                final int scrollThreshold = 15;
                final int longPressDuration = this.longPressDelay;

                if (!touchEnabled) {
                    System.currentTimeMillis();
                    gridBrush.getStrokeWidth();
                    break;
                }

                // 0,0 is read as unset; a real touch at the exact origin would also be re-read
                // here.
                if (focusXpx == 0 && focusYpx == 0) {
                    focusXpx = (scaleGestureDetector.getFocusX());
                    focusYpx = (scaleGestureDetector.getFocusY());
                }
                if (downXpx == 0 && downYpx == 0) {
                    downXpx = (event.getX());
                    downYpx = (event.getY());
                }

                if (firstSpanFrame) {
                    startSpan = scaleGestureDetector.getCurrentSpan();
                    focusXpx = (scaleGestureDetector.getFocusX());
                    focusYpx = (scaleGestureDetector.getFocusY());
                    firstSpanFrame = false;
                }
                if (panDirty) {
                    focusXpx = (scaleGestureDetector.getFocusX());
                    focusYpx = (scaleGestureDetector.getFocusY());
                    downXpx = (event.getX());
                    downYpx = (event.getY());
                    panDirty = false;
                }

                int currentFingers = event.getPointerCount();
                if (currentFingers > 1) {
                    // With several fingers the pan follows the focal point; with one finger it
                    // follows that finger from the down point.
                    panDeltaX = scaleGestureDetector.getFocusX() - focusXpx;
                    panDeltaY = scaleGestureDetector.getFocusY() - focusYpx;
                } else {
                    panDeltaX = event.getX() - downXpx;
                    panDeltaY = event.getY() - downYpx;
                }

                // a finger held still long enough switches to painting mode
                if (touchMode == 1) {
                    // Example: within 15 px for at least 180 ms since the down switches to
                    // painting and shows the ring; moving farther first cancels the long press.
                    if (Math.abs(panDeltaX) < scrollThreshold && Math.abs(panDeltaY) < scrollThreshold) {
                        if (System.currentTimeMillis() - downTimeMs >= longPressDuration) {
                            touchMode = 2;
                            event.getX();
                            event.getY();
                            showTouchHint(event.getX(), event.getY());
                        }
                    } else {
                        touchMode = 0;
                    }
                }
                if (touchMode == 0) {
                    if (startSpan > 0 && event.getPointerCount() > 1) {
                        // Example: baseScale 2 and a span growing from 300 to 450 gives 1.5, a
                        // zoom of 3. With maxScale 2.5 it is cut to 2.5/2 = 1.25.
                        float scaleFactor = (scaleGestureDetector.getCurrentSpan() + 0f) / startSpan;
                        gestureScale = scaleFactor;
                        if (baseScale * gestureScale > maxScale) {
                            gestureScale = maxScale / baseScale;
                        }
                        if (baseScale * gestureScale < minScale) {
                            gestureScale = minScale / baseScale;
                        }

                        // Corrects the pan for the new scale before the matrix is built, so a
                        // frame never shows the picture beyond its bounds.
                        clampOffset(true);

                        if (gestureScale != 1 || Math.abs(panDeltaX) != 0 || Math.abs(panDeltaY) != 0) {
                            float translationX = panDeltaX;
                            float translationY = panDeltaY;
                            float focusX = scaleGestureDetector.getFocusX();
                            float focusY = scaleGestureDetector.getFocusY();
                            Matrix matrix = currentMatrix;
                            float scale = gestureScale;
                            // Built from startMatrix every time, so scale and pan are absolute
                            // from the gesture start and do not accumulate rounding.
                            matrix.set(startMatrix);
                            matrix.postScale(scale, scale, focusX, focusY);
                            matrix.postTranslate(translationX, translationY);
                            renderFrame();
                            editViewModel.setVibrateEnabled(baseScale * gestureScale < doubleTapScale);
                        }
                    } else {
                        if (event.getPointerCount() > 1) {
                            // Handles a second finger present while startSpan is 0, for example
                            // after a pointer-up reset it; the pinch restarts from the current
                            // span.
                            startSpan = scaleGestureDetector.getCurrentSpan();
                            pinchActive = true;
                        }

                        clampOffset(false);

                        if (Math.abs(panDeltaX) != 0 || Math.abs(panDeltaY) != 0) {
                            currentMatrix.set(startMatrix);
                            currentMatrix.postTranslate(panDeltaX, panDeltaY);
                            renderFrame();
                        }
                    }
                } else if (touchMode == 2) {
                    // Fills the path from the previous sample in quarter-cell steps along the
                    // dominant axis, so no cell is skipped. Example: cell 40, dx 100, dy 30 gives
                    // steps of 10 px in x and 3 px in y.
                    float positionX = event.getX();
                    float positionY = event.getY();
                    boolean hasChanged = false;
                    if (sxSaved != 0 || sySaved != 0) {
                        float dx = positionX - sxSaved;
                        float dy = positionY - sySaved;
                        // moving more horizontally than vertically - fill horizontally
                        if (Math.abs(dx) >= Math.abs(dy)) {
                            float xIncrement = (dx > 0 ? currentCellSize / 4 : -currentCellSize / 4);
                            // When dx and dy are both 0, this is 0 and the loop that divides by dx
                            // never runs.
                            int totalSteps = (int) (Math.abs(dx) / Math.abs(xIncrement));
                            for (int i = 0; i < totalSteps; i++) {
                                float nextX = i * xIncrement + sxSaved;
                                float nextY = (positionY - sySaved) * (nextX - sxSaved) / (positionX - sxSaved) + sySaved;
                                if (fillStroke(nextX, nextY)) {
                                    hasChanged = true;
                                }
                            }
                            if (fillStroke(positionX, positionY)) {
                                hasChanged = true;
                            }
                        } else {
                            //moving more vertically than horizontally - fill vertically
                            float yIncrement = (dy > 0 ? currentCellSize / 4 : -currentCellSize / 4);
                            int totalSteps = (int) (Math.abs(dy) / Math.abs(yIncrement));

                            for (int i = 0; i < totalSteps; i++) {
                                float nextY = i * yIncrement + sySaved;
                                // Here |dy| is greater than |dx|, so dy is non-zero and the
                                // division is defined.
                                float nextX = (positionX - sxSaved) * (nextY - sySaved) / (positionY - sySaved) + sxSaved;
                                if (fillStroke(nextX, nextY)) {
                                    hasChanged = true;
                                }
                            }
                            if (fillStroke(positionX, positionY)) {
                                hasChanged = true;
                            }
                        }
                    } else {
                        // The first painting sample has no previous point, so it only tries the
                        // cell under the finger.
                        if (repaintCell(positionX, positionY)) {
                            hasChanged = true;
                        }
                    }

                    if (hasChanged) {
                        renderFrame();
                    }

                    sxSaved = positionX;
                    sySaved = positionY;
                }
                // Reported on every move, even when touch is disabled: touch is disabled before
                // this switch breaks out.
                editViewModel.setActive(baseScale * gestureScale >= shadeScale);
                System.currentTimeMillis();
                gridBrush.getStrokeWidth();
                break;
            case MotionEvent.ACTION_UP:
                if (touchEnabled && pixelData != null) {
                    touchMode = 0;
                    startMatrix.set(currentMatrix);
                    sxSaved = 0f;
                    sySaved = 0f;
                    // A tap is an up within 15 px of the down point with no pinch during the
                    // gesture.
                    if (!pinchActive && Math.abs(event.getX() - downXpx) < 15 && Math.abs(event.getY() - downYpx) < 15) {
                        int imageX = (int) ((downXpx - gridRect.left) / currentCellSize);
                        int imageY = (int) ((downYpx - gridRect.top) / currentCellSize);
                        if (imageX >= 0 && imageX < pixelData.col && imageY >= 0 && imageY < pixelData.row) {
                            int currentPixelDataIndexInUpdatePixelList = imageY * pixelData.col + imageX;

                            if (this.editViewModel.isHintEnabled.getValue() != null && this.editViewModel.isHintEnabled.getValue() && this.editViewModel.boomNum.getValue() != null) {
                                if (this.editViewModel.boomNum.getValue() > 0) {
                                    if (currentPixelDataIndexInUpdatePixelList >= 0 && currentPixelDataIndexInUpdatePixelList < pixelData.nowColorNumList.size()
                                            && pixelData.colorNumList.get(currentPixelDataIndexInUpdatePixelList) > 0 && !pixelData.nowColorNumList.get(currentPixelDataIndexInUpdatePixelList).equals(pixelData.colorNumList.get(currentPixelDataIndexInUpdatePixelList))) {
                                        // collect the cells of a diamond-like area around the tapped cell
                                        final int[] offX = {1, 2, 3, 3, 1};
                                        this.fillProgress = 0;
                                        // Touch stays off from here. This method turns it back on
                                        // only when the list is empty. The tapped cell is added
                                        // first because the guard already proved it is on the
                                        // grid.
                                        this.touchEnabled = false;
                                        final ArrayList<Integer> boomList = new ArrayList<>();
                                        if (pointOnGrid(imageX, imageY)) {
                                            boomList.add(cellId(imageX, imageY));
                                        }

                                        for (int offY = 0; offY < offX.length; ++offY) {
                                            int startX = imageX - offX[offY];
                                            while (startX <= imageX + offX[offY]) {
                                                int x2 = startX;
                                                if (pointOnGrid(x2, imageY - (offY + 1))) {
                                                    boomList.add(cellId(x2, imageY - (offY + 1)));
                                                }

                                                if (pointOnGrid(x2, (offY + 1) + imageY)) {
                                                    boomList.add(cellId(x2, (offY + 1) + imageY));
                                                }
                                                ++startX;
                                            }

                                            for (startX = (imageY - offX[offY]); startX <= (imageY + offX[offY]); ++startX) {
                                                if (pointOnGrid(imageX - (offY + 1), startX)) {
                                                    boomList.add(cellId(imageX - (offY + 1), startX));
                                                }

                                                if (pointOnGrid((offY + 1) + imageX, startX)) {
                                                    boomList.add(cellId((offY + 1) + imageX, startX));
                                                }
                                            }
                                        }

                                        boomList.size();
                                        if (boomList.size() > 0) {
                                            // Animates an index over boomList for 200 ms; the
                                            // listeners receive the list and this view.
                                            ValueAnimator animator = ValueAnimator.ofInt(0, boomList.size() - 1);
                                            animator.setDuration(200L);
                                            animator.addUpdateListener(new SurfaceAnimListener(0, this, boomList));
                                            animator.addListener(new AnimatorEventListener(this, 5));
                                            animator.start();
                                        } else {
                                            this.touchEnabled = true;
                                        }

                                        // One charge is spent once the tapped cell qualifies,
                                        // whatever the animation does.
                                        this.editViewModel.addBoomNum(-1);
                                    }
                                } else {
                                    EditViewListener listener = editViewListener;
                                    if (listener != null) {
                                        EditFragment2 fragment = (EditFragment2) listener;
                                        // No charges left: records which tool asked, then opens
                                        // the fragment's dialog.
                                        fragment.hintType = 1;
                                        fragment.showWatchDialog();
                                    }
                                }
                            } else if (this.editViewModel.isBoomEnabled.getValue() != null && this.editViewModel.isBoomEnabled.getValue() && this.editViewModel.bucketNum.getValue() != null) {
                                if (this.editViewModel.bucketNum.getValue() > 0) {
                                    if (currentPixelDataIndexInUpdatePixelList >= 0 && currentPixelDataIndexInUpdatePixelList < this.pixelData.nowColorNumList.size()
                                            && pixelData.colorNumList.get(currentPixelDataIndexInUpdatePixelList) > 0 && !pixelData.nowColorNumList.get(currentPixelDataIndexInUpdatePixelList).equals(pixelData.colorNumList.get(currentPixelDataIndexInUpdatePixelList))) {
                                        // flood fill all connected cells with the same target color
                                        int findColor = pixelData.colorNumList.get(currentPixelDataIndexInUpdatePixelList);
                                        this.touchEnabled = false;
                                        final int[] bucketOffX = {0, -1, 1, 0};
                                        final int[] bucketOffY = {-1, 0, 0, 1};
                                        // Breadth-first queue. The loop reads positions while
                                        // appending to it, and visited keeps each cell out of the
                                        // queue after its first entry.
                                        final ArrayList<Integer> positions = new ArrayList<>();

                                        System.currentTimeMillis();

                                        currentPixelDataIndexInUpdatePixelList = cellId(imageX, imageY);
                                        HashSet<Integer> visited = new HashSet<>();
                                        visited.add(currentPixelDataIndexInUpdatePixelList);
                                        positions.add(currentPixelDataIndexInUpdatePixelList);

                                        for (int index = 0; index <= positions.size() - 1; ++index) {
                                            int currentPosition = positions.get(index);
                                            // Example: col 30, position 64 gives x 4, y 2.
                                            int indexX = currentPosition % pixelData.col;
                                            int indexY = currentPosition / pixelData.col;

                                            for (int i = 0; i < 4; ++i) {
                                                currentPixelDataIndexInUpdatePixelList = cellId(indexX + bucketOffX[i], indexY + bucketOffY[i]);
                                                // The id is computed before the bounds test, but &&
                                                // short-circuits, so only on-grid ids are ever
                                                // looked up.
                                                if (pointOnGrid(indexX + bucketOffX[i], indexY + bucketOffY[i])
                                                        && pixelData.colorNumList.get(currentPixelDataIndexInUpdatePixelList) == findColor
                                                        && !visited.contains(currentPixelDataIndexInUpdatePixelList)) {
                                                    positions.add(currentPixelDataIndexInUpdatePixelList);
                                                    visited.add(currentPixelDataIndexInUpdatePixelList);
                                                }
                                            }
                                        }

                                        positions.size();
                                        System.currentTimeMillis();
                                        if (positions.size() > 0) {
                                            for (int i = 0; i < positions.size(); ++i) {
                                                // Only cells not yet correct are recorded; already
                                                // finished cells in the region are rewritten but not
                                                // recorded again.
                                                if (!pixelData.nowColorNumList.get(positions.get(i)).equals(pixelData.colorNumList.get(positions.get(i)))) {
                                                    pixelData.sequenceList.add(positions.get(i));
                                                }

                                                pixelData.nowColorNumList.set(positions.get(i), pixelData.colorNumList.get(positions.get(i)));
                                                drawTile(positions.get(i) % pixelData.col, positions.get(i) / pixelData.col);
                                            }

                                            renderFrame();
                                            this.touchEnabled = true;
                                            editViewModel.refreshIcons(pixelData.colorNumList, pixelData.nowColorNumList);
                                        } else {
                                            this.touchEnabled = true;
                                        }

                                        this.editViewModel.addBucketNum(-1);
                                    }
                                } else {
                                    EditViewListener listener = editViewListener;
                                    if (listener != null) {
                                        EditFragment2 fragment = (EditFragment2) listener;
                                        fragment.hintType = 2;
                                        fragment.showWatchDialog();
                                    }
                                }
                            } else {
                                // Plain tap with no tool. If the tapped cell cannot take the
                                // selected number, the nearest neighbour on the side the tap leans
                                // toward is tried instead.
                                int pinX = (int) (((downXpx - gridRect.left) / currentCellSize));
                                int pinY = (int) (((downYpx - gridRect.top) / currentCellSize));
                                int index;
                                index = pixelData.col * pinY + pinX;
                                // tapped cell can't be painted: try the nearest neighbour with the selected color
                                if ((this.editViewModel.selectedIndex.getValue() != null) && (index < 0 || index >= pixelData.nowColorNumList.size() || pixelData.colorNumList.get(index) <= 0 || pixelData.nowColorNumList.get(index).equals(pixelData.colorNumList.get(index)) || !pixelData.colorNumList.get(index).equals(editViewModel.selectedIndex.getValue() + 1))) {
                                    int leftTopColumn = -1;
                                    int leftTopRow = -1;
                                    int rightBottomColumn = -1;
                                    int rightBottomRow = -1;
                                    // Signed offset from the cell centre. Example: cell 40 with
                                    // the tap 5 px into the cell gives 5 - 20 = -15, so the left
                                    // neighbour is checked.
                                    float distanceX = ((downXpx - gridRect.left) % currentCellSize) - currentCellSize / 2;
                                    float distanceY = ((downYpx - gridRect.top) % currentCellSize) - currentCellSize / 2;

                                    if (distanceX <= 0) {
                                        int currentPixelDataIndexInUpdatePixelList1 = pixelData.col * pinY + pinX - 1;
                                        if (currentPixelDataIndexInUpdatePixelList1 >= 0 && currentPixelDataIndexInUpdatePixelList1 < pixelData.nowColorNumList.size()) {
                                            if (!pixelData.nowColorNumList.get(currentPixelDataIndexInUpdatePixelList1).equals(pixelData.colorNumList.get(currentPixelDataIndexInUpdatePixelList1))) {
                                                if (pixelData.colorNumList.get(currentPixelDataIndexInUpdatePixelList1).equals(editViewModel.selectedIndex.getValue() + 1)) {
                                                    leftTopColumn = pinX - 1;
                                                    leftTopRow = pinY;
                                                }
                                            }
                                        }
                                    } else {
                                        int currentPixelDataIndexInUpdatePixelList1 = pixelData.col * pinY + pinX + 1;
                                        if (currentPixelDataIndexInUpdatePixelList1 >= 0 && currentPixelDataIndexInUpdatePixelList1 < pixelData.nowColorNumList.size()) {
                                            if (!pixelData.nowColorNumList.get(currentPixelDataIndexInUpdatePixelList1).equals(pixelData.colorNumList.get(currentPixelDataIndexInUpdatePixelList1))) {
                                                if (pixelData.colorNumList.get(currentPixelDataIndexInUpdatePixelList1).equals(editViewModel.selectedIndex.getValue() + 1)) {
                                                    leftTopColumn = pinX + 1;
                                                    leftTopRow = pinY;
                                                }
                                            }
                                        }
                                    }
                                    if (distanceY <= 0) {
                                        int currentPixelDataIndexInUpdatePixelList1 = pixelData.col * (pinY - 1) + pinX;
                                        if (currentPixelDataIndexInUpdatePixelList1 >= 0 && currentPixelDataIndexInUpdatePixelList1 < pixelData.nowColorNumList.size()) {
                                            if (!pixelData.nowColorNumList.get(currentPixelDataIndexInUpdatePixelList1).equals(pixelData.colorNumList.get(currentPixelDataIndexInUpdatePixelList1))) {
                                                if (pixelData.colorNumList.get(currentPixelDataIndexInUpdatePixelList1).equals(editViewModel.selectedIndex.getValue() + 1)) {
                                                    rightBottomColumn = pinX;
                                                    rightBottomRow = pinY - 1;
                                                }
                                            }
                                        }
                                    } else {
                                        int currentPixelDataIndexInUpdatePixelList1 = pixelData.col * (pinY + 1) + pinX;
                                        if (currentPixelDataIndexInUpdatePixelList1 >= 0 && currentPixelDataIndexInUpdatePixelList1 < pixelData.nowColorNumList.size()) {
                                            if (!this.pixelData.nowColorNumList.get(currentPixelDataIndexInUpdatePixelList1).equals(pixelData.colorNumList.get(currentPixelDataIndexInUpdatePixelList1))) {
                                                if (pixelData.colorNumList.get(currentPixelDataIndexInUpdatePixelList1).equals(editViewModel.selectedIndex.getValue() + 1)) {
                                                    rightBottomColumn = pinX;
                                                    rightBottomRow = pinY + 1;
                                                }
                                            }
                                        }
                                    }

                                    // If only one neighbour qualifies it is used. If both do, the
                                    // axis on which the tap is farther from centre wins. If
                                    // neither does, index keeps the tapped cell and the checks
                                    // below reject it.
                                    if (leftTopColumn < 0 || rightBottomColumn < 0) {
                                        if (leftTopColumn < 0) {
                                            if (rightBottomColumn >= 0) {
                                                index = rightBottomRow * pixelData.col + rightBottomColumn;
                                            }
                                        }

                                        if (leftTopColumn >= 0) {
                                            if (rightBottomColumn < 0) {
                                                index = leftTopRow * pixelData.col + leftTopColumn;
                                            }
                                        }
                                    } else if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                                        index = leftTopRow * pixelData.col + leftTopColumn;
                                    } else {
                                        index = rightBottomRow * pixelData.col + rightBottomColumn;
                                    }
                                }

                                // The same checks as repaintCell, but on the chosen index, with an
                                // immediate frame.
                                if (index >= 0 && index < this.pixelData.nowColorNumList.size()) {
                                    if (pixelData.colorNumList.get(index) > 0) {
                                        if (!this.pixelData.nowColorNumList.get(index).equals(this.pixelData.colorNumList.get(index))) {
                                            pixelData.nowColorNumList.get(index);
                                            if ((this.editViewModel.selectedIndex.getValue() != null) && pixelData.colorNumList.get(index).equals(this.editViewModel.selectedIndex.getValue() + 1)) {
                                                pixelData.nowColorNumList.set(index, this.editViewModel.selectedIndex.getValue() + 1);
                                                drawTile(index % pixelData.col, index / pixelData.col);
                                                renderFrame();
                                                if (pixelData.nowColorNumList.get(index).equals(pixelData.colorNumList.get(index))) {
                                                    pixelData.sequenceList.add(index);
                                                    editViewModel.refreshIconsAt(pixelData.colorNumList, pixelData.nowColorNumList);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs after every up, tap or not, so the pinch flag, tiles and frame are always
                // brought up to date.
                pinchActive = false;
                editViewModel.setActive(baseScale * gestureScale >= shadeScale);
                tileLayers.refresh();
                renderFrame();
                break;
        }
        return true;
    }

    public void setEditViewListener(EditViewListener listener) {
        editViewListener = listener;
    }

    public void setEditViewModel(GameViewModel editViewModel) {
        this.editViewModel = editViewModel;
    }

    /**
     * Derives every zoom threshold and both cache sides from the column count. Example: col 30
     * gives maxScale 3.33, shadeScale 1.11, zoomMultiplier 1.67 and cellSizeInDps 2.73;
     * tileScale_3 is 0.95, so it is raised to 1.11.
     */
    public void setPixelData(PixelData p) {
        pixelData = p;
        maxScale = p.col / 9f;
        gridBrush.setStrokeWidth(4.0f / maxScale);

        minScale = 1f;
        fitToScreenScale = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60f) + 0f) / ScreenUtils.getScreenWidth();

        doubleTapScale = 2f;
        // Grids of up to 40 columns have a low maxScale, so these thresholds are capped against
        // it. Example: col 18 gives maxScale 2, and doubleTapScale 2 becomes 2.
        if (pixelData.col <= 40) {
            shadeScale = 1.1111112f;
            zoomMultiplier = 1.6666666f;
            cellSizeInDps = pixelData.col / 11f;
            if (doubleTapScale >= maxScale) {
                doubleTapScale = maxScale;
            }
            if (zoomMultiplier >= maxScale) {
                zoomMultiplier = maxScale;
            }

            if (shadeScale >= maxScale) {
                shadeScale = minScale + (maxScale - minScale) / 2;
            }

            if (cellSizeInDps < shadeScale) {
                cellSizeInDps = shadeScale + (zoomMultiplier - shadeScale) / 2;
            }
        } else if (pixelData.col < 100) {
            shadeScale = 1.1f;
            zoomMultiplier = 2f;
            cellSizeInDps = pixelData.col / 18f;
        } else {
            // Example: col 120 gives maxScale 13.33, tileScale_3 3.81 and cellSizeInDps 6.3.
            shadeScale = 1.4f;
            zoomMultiplier = 4f;
            cellSizeInDps = pixelData.col / 19f;
        }

        tileScale_2 = 2f;

        tileScale_3 = maxScale / 3.5f;
        if (tileScale_3 <= shadeScale) {
            tileScale_3 = shadeScale;
        }

        tileScale_4 = zoomMultiplier;

        // Float.parseFloat throws NumberFormatException on any entry that is not a number.
        String[] temp = pixelData.lineStr.split(",");
        lines = new float[temp.length];
        smallLines = new float[temp.length];
        bigLines = new float[temp.length];
        for (int i = 0; i < temp.length; i++) {
            lines[i] = Float.parseFloat(temp[i]);
        }

        // Integer division makes this the largest multiple of col that is at most 512. Example:
        // col 60 gives 480, col 100 gives 500.
        nextBitmapSide = 512 / p.col * p.col;

        // When ScreenUtils.getScreenWidth() is above 1080, the side becomes the next multiple of col strictly above it,
        // e.g. 1440 with col 60 gives 1500.
        if (ScreenUtils.getScreenWidth() > 1080)
            nextBitmapSide = (ScreenUtils.getScreenWidth() / p.col + 1) * p.col;

        // Both caches share this side until setSpecialBitmap changes smoothenSide.
        smoothenSide = nextBitmapSide;

        // A new layer set is built for each new PixelData and reads this view's fields.
        tileLayers = new CellLayerSet(this);
    }

    public void setSpecialBitmap(Bitmap bitmap) {
        // Ten cache pixels per cell. positionCache is created with this side only while it is
        // still null.
        smoothenSide = pixelData.col * 10;
        specialBitmap = bitmap;

        bitmap.getWidth();
        pixelShader = new BitmapShader(specialBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Both axes are scaled by the width ratio, so the bitmap's width fills the cache side.
        // Example: col 50 gives 500, and a bitmap 100 wide gives a factor of 5.
        matrix.preScale(smoothenSide / (specialBitmap.getWidth() + 0f), smoothenSide / (specialBitmap.getWidth() + 0f));
        pixelShader.setLocalMatrix(matrix);
        specialPaint = new Paint();
        specialPaint.setShader(pixelShader);

        specialPaint.setAntiAlias(false);
        specialPaint.setFilterBitmap(false);
        specialPaint.setStyle(Paint.Style.FILL);
        hasSpecialBitmap = true;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        renderFrame();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // The zoom is computed in onTouch from the span; returning true only lets the detector
        // keep tracking.
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }
}
