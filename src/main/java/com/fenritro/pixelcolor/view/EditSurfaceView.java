/*
 * Shows a paint-by-number grid as a View that can be panned, pinched and painted. onTouch turns
 * touches into a live fitMatrix (and savedMatrix once a gesture is committed), long-press drag
 * painting, tap painting, and two tool modes: a radial burst and a flood fill over cells with the
 * same number. setPixelData must run first, since it sets the scale range, fade thresholds,
 * grid-line coordinates, texture sizes and the CellLayerSet. draw() returns early until pixelData,
 * viewModel and ready are all set. Painting writes nowColorNumList, repaints that cell into the
 * off-screen colorBitmap and then invalidates. draw() stacks the grey base, the colour tiles, grid
 * lines, the numbers and colorBitmap, each faded by baseScale*pinchScale.
 */
package com.fenritro.pixelcolor.view;

import layer.CellLayerSet;

import util.StringUtils;

import androidx.core.content.res.ResourcesCompat;

import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.SurfacePixelTile;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.PixelData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.listener.EditViewListener2;
import app.listener.SurfaceAnimListener;
import app.listener.SurfaceRunnable;
import app.listener.ZoomAnimEndListener;
import app.listener.ZoomAnimUpdateListener;

import app.badge.GameViewModel;

import ui.AnimatorEventListener;
import app.util.ScreenUtils;

/**
 * Registered as the detector's listener only so the detector tracks focus and span; the callbacks
 * just return true, and all zoom arithmetic is done in onTouch from getCurrentSpan and
 * getFocusX/getFocusY.
 */
public class EditSurfaceView extends View implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

    /** 拖动/缩放 */
    public static final int FLAG_NONE = 0;
    /** 等待长按 */
    private static final int FLAG_DRAW = 1;
    /** 长按涂色 */
    private static final int FLAG_LONG_PRESS = 2;

    /** 最小缩放比例 */
    public float minScale;
    /** 最大缩放比例 */
    public float maxScale;
    /**
     * Set in setPixelData to (screen width minus 60dp) divided by screen width.
     */
    public float widthRatio;
    /**
     * Total scale below which a pinch move reports setVibrateEnabled(true). It is 2 by default and
     * is lowered to maxScale for grids of at most 40 columns whose maxScale is 2 or less.
     */
    public float zoomLimit;
    /** 初始显示比例 */
    public float initialScale;
    /**
     * Lower fade bound: the number and line alpha starts rising here, the low-resolution tile list
     * is drawn from here, and viewModel.setActive is true at or above it.
     */
    public float scaleThreshold1;
    /**
     * The grey base bitmap is drawn, and fillAround probes neighbours, only while the total scale
     * is below this value.
     */
    public float scaleThreshold2;
    /**
     * Upper end of the number and line fade; setPixelData sets it equal to scaleThreshold2.
     */
    public float scaleThreshold3;
    /** 色块渲染比例界限1 */
    public float hintScaleLow;
    /** 色块渲染比例界限2 */
    public float hintScaleHigh;

    /**
     * Set in onSizeChanged. At scale 1 the grid is a viewWidth square centred vertically, with its
     * top at (viewHeight - viewWidth) / 2.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Receives onHint and onToolEmpty(1 or 2). Every call is guarded by a null check, so the view
     * works without a listener.
     */
    public EditViewListener2 listener;
    /**
     * ACTION_DOWN clears every pending callback on this handler before it posts a new long-press
     * runnable, so only one timer is ever pending.
     */
    public final Handler handler = new Handler();
    public final Context context;

    /** 是否能交互 */
    public boolean interactive = true;
    /** 缩放手势检测 */
    public final ScaleGestureDetector scaleDetector;
    /**
     * The transform committed at ACTION_POINTER_UP and ACTION_UP. Each move rebuilds fitMatrix
     * from it, so offsets and pinchScale are always relative to this matrix.
     */
    public final Matrix savedMatrix = new Matrix();
    /**
     * Live transform: it is set as the canvas matrix in draw and maps the unzoomed grid square to
     * gridRect.
     */
    public final Matrix fitMatrix = new Matrix();
    /**
     * On-screen grid square after fitMatrix, recomputed at the start of every draw. Touch-to-cell
     * conversions read it, so they use the transform of the last frame drawn.
     */
    public final RectF gridRect = new RectF();
    public final Paint gridPaint;
    public final Paint numberPaint;
    public final Paint greyCellPaint;

    /** 表格线坐标 */
    public float[] coords;
    /**
     * coords scaled by cellSize into unzoomed canvas units; these are the values actually passed
     * to drawLines under fitMatrix.
     */
    public float[] drawCoords;
    /**
     * coords scaled by gridCellSize into screen units. They are used only to decide which lines
     * are on screen.
     */
    public float[] lineCoords;
    /** 是否处于双指缩放状态 */
    public boolean scaling = false;
    /**
     * Scratch matrix for clampOffset, so savedMatrix is not changed while limits are tested.
     */
    public final Matrix tempMatrix = new Matrix();
    /**
     * Paints the colour tiles; draw sets its alpha to the number fade value.
     */
    public final Paint colorBitmapPaint;
    /**
     * Paints the grey base; its alpha falls from 255 at minScale to 0 at scaleThreshold2.
     */
    public final Paint greyBitmapPaint;
    /**
     * Shared mark paint: redrawColorLayer sets it to alpha 64 and redrawGreyLayer to alpha 122
     * before each use.
     */
    public final Paint markPaint;
    /**
     * SRC mode makes a cell's colour replace the pixels under it, so a half-transparent wrong-fill
     * colour does not blend with what was there before.
     */
    public final Paint fillPaint;
    /**
     * Draws colorBitmap over the grid without filtering.
     */
    public final Paint specialBitmapPaint;
    /**
     * Built in setSpecialBitmap and scaled to specialSize, so each colorBitmap cell shows its own
     * part of the texture.
     */
    public BitmapShader specialShader;
    public Paint specialPaint;
    /**
     * Refreshed each frame after the number text size is set, for vertical centring of the digits.
     */
    public Paint.FontMetricsInt fontMetrics;

    /** 长按时长（毫秒） */
    public final int longPressTimeout = 180;
    /** 灰色底图 */
    public Bitmap greyBitmap;
    /** 色块图片 */
    public Bitmap colorBitmap;
    /**
     * Texture from setSpecialBitmap; once it is set, correctly filled cells show this texture
     * instead of a flat colour.
     */
    public Bitmap specialBitmap;
    /**
     * Draws into colorBitmap. Created together with it, lazily, in draw or redrawColorLayer.
     */
    public Canvas colorCanvas;
    /** 灰色底图画布 */
    public Canvas greyCanvas;
    /**
     * Scratch rectangle used to map the unzoomed grid square through a matrix in clampOffset and
     * ACTION_POINTER_UP.
     */
    public final RectF cellBounds = new RectF();
    public final Rect textBounds = new Rect();

    // 缩放和位移
    /** 缩放系数 */
    public float baseScale = 1.0F;
    /** 缩放系数(pinch) */
    public float pinchScale = 1.0F;
    /** 累计缩放系数 */
    public float totalScale = 1.0F;
    /** 双指距离 */
    public float pinchSpan = 0.0F;
    /** x位移 */
    public float offsetX;
    /** y位移 */
    public float offsetY;
    /** 开始位置y坐标 */
    public float focusStartY;
    /** 开始位置x坐标 */
    public float focusStartX;
    /** 放大后的表格矩形 */
    public RectF zoomedRect;

    // 手指点击时的位置、记录点
    public float downX;
    /**
     * lastX and lastY hold the previous long-press paint point; (0,0) means there is none yet, and
     * ACTION_UP resets them.
     */
    public float downY;
    public float lastX;
    public float lastY;

    /** 格子大小 */
    public float cellSize = 0.0F;
    /**
     * Cell edge inside colorBitmap, specialSize / col. For example 504 / 36 = 14 pixels.
     */
    public float colorCellSize;
    /**
     * Cell edge inside greyBitmap, greySize / col.
     */
    public float greyCellSize;
    /** 表格格子大小 */
    public float gridCellSize = 0.0F;
    /** 格子数字的大小 */
    public float textSize;
    /** 表格左上角纵坐标 */
    public float gridOffsetY = 0.0F;
    /** 触摸模式 */
    public int touchMode = FLAG_NONE;
    /** 按下时间 */
    public long downTime = 0L;
    /**
     * Reset to 0 before the burst tool's animation starts.
     */
    public int fillStep = 0;

    /** 色块图片纹理大小 */
    public int specialSize = 2160;
    /** 灰色图片纹理大小 */
    public int greySize = 2160;

    /** 灰色底图透明度 */
    public int alpha = 0;
    /** 可见区域的格子范围 */
    public int visibleEndCol;
    /**
     * Column and row range for which draw renders numbers; visibleEndCol and visibleEndRow are
     * clamped to the last column and row.
     */
    public int visibleEndRow;
    public int visibleStartCol;
    public int visibleStartRow;

    /**
     * Time of the last ACTION_DOWN.
     */
    public long pressTime = 0L;
    /**
     * dxTable and dyTable pair up as (-1,0), (0,-1), (0,1), (1,0), that is left, up, down and
     * right. fillAround scales them by half a cell.
     */
    public final int[] dxTable = {-1, 0, 0, 1};
    public final int[] dyTable = {0, -1, 1, 0};

    public GameViewModel viewModel;
    public PixelData pixelData;

    /**
     * Set by setSpecialBitmap; paintCell then fills correct cells with specialPaint instead of the
     * main colour.
     */
    public boolean useSpecialBitmap = false;
    /**
     * Target numbers in the order each was first completed by tap or drag painting; the contains
     * check keeps every number at most once.
     */
    public final ArrayList<Integer> pendingList = new ArrayList<>();
    /**
     * Created in setPixelData. Index 0 of layers.layers is read as the low-resolution tile list
     * and index 1 as the high-resolution one.
     */
    public CellLayerSet layers;

    /**
     * Set after one finger lifts, so the next move re-reads focus and down point from the
     * remaining finger and the content does not jump.
     */
    public boolean wasPointerUpDefault = false;
    /**
     * Set when a second finger goes down, so the next move re-reads span and focus before it
     * measures the pinch.
     */
    public boolean spanPendingDefault = false;

    /**
     * draw renders nothing but white until this is true.
     */
    public boolean ready = false;

    /**
     * The paints are configured once here; their alpha, stroke width and colour are changed again
     * later, in draw and in the redraw methods.
     */
    public EditSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The view takes focus, keeps the screen on and handles its own touches, so onTouch
        // receives every event.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);

        setOnTouchListener(this);

        // 初始化组件
        scaleDetector = new ScaleGestureDetector(context, this);

        // Bitmap filtering is turned off so that scaled cells keep hard pixel edges instead of
        // blurred ones.
        greyBitmapPaint=new Paint();
        greyBitmapPaint.setFilterBitmap(false);

        greyCellPaint=new Paint();
        colorBitmapPaint=new Paint();
        colorBitmapPaint.setFilterBitmap(false);
        colorBitmapPaint.setAntiAlias(true);

        numberPaint=new Paint();
        numberPaint.setAntiAlias(true);
        numberPaint.setTypeface(ResourcesCompat.getFont(context,R.font.torus_notched_pro_medium));
        numberPaint.setColor(Color.BLACK);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint = new Paint();
        // Placeholder width: setPixelData and every draw overwrite it.
        gridPaint.setStrokeWidth(0.2f);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.BLACK);
        fillPaint=new Paint();
        // SRC replaces the destination pixels, so repainting a cell in a new colour needs no clear
        // first.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        specialBitmapPaint=new Paint();
        specialBitmapPaint.setFilterBitmap(false);
        markPaint = new Paint();
        markPaint.setColor(Color.argb(179, 0, 0, 0));

        // Queues a SurfaceRunnable with code 0 on the view's message queue, so it runs after
        // construction has finished.
        post(new SurfaceRunnable(this, 0));
    }

    /**
     * 在色块图上画一个格子
     */
    public final void paintCell(int col,int row) {
        // Repaints one cell of colorBitmap from nowColorNumList. A correct fill gets full colour
        // or the texture, and a wrong fill gets the colour of its own number at alpha 122. A fill
        // of 0 or less draws nothing, so erasing a cell needs redrawColorLayer. For example, with
        // colorCellSize 14, cell (3,2) covers x 42..56 and y 28..42.
        final Paint colorPaint=fillPaint;
        // Row-major index. Numbers start at 1 while mainColorList starts at 0, so fill number 3
        // uses colour entry 2.
        int num=pixelData.colorNumList.get(row*pixelData.col+col);
        int fillNum=pixelData.nowColorNumList.get(row*pixelData.col+col);
        if ((fillNum > 0)) {
            if (fillNum == num) {
                if (useSpecialBitmap) {
                    // The shader is already scaled to colorBitmap coordinates, so drawing the cell
                    // rectangle shows that cell's part of the texture.
                    colorCanvas.drawRect(col * colorCellSize, row * colorCellSize, (col + 1) * colorCellSize, (row + 1) * colorCellSize, specialPaint);
                } else {
                    colorPaint.setColor(pixelData.mainColorList.get(fillNum - 1));

                    colorCanvas.drawRect(col * colorCellSize, row * colorCellSize, (col + 1) * colorCellSize, (row + 1) * colorCellSize, fillPaint);
                }
            } else {
                // 填错的格子用半透明颜色
                colorPaint.setColor(Color.argb(122, Color.red(pixelData.mainColorList.get(fillNum - 1)), Color.green(pixelData.mainColorList.get(fillNum - 1)), Color.blue(pixelData.mainColorList.get(fillNum - 1))));
                colorCanvas.drawRect(col * colorCellSize, row * colorCellSize, (col + 1) * colorCellSize, (row + 1) * colorCellSize, fillPaint);
            }
        }
    }


    /**
     * 1：格子是当前选中的颜色；-1：点在其它颜色格子的中心附近；0：其它
     */
    public final int probeCell(float eventX, float eventY) {
        // Returns 1 for an unfinished cell whose number matches the selected colour. It returns -1
        // for an unfinished cell of another number when the point lies within a quarter cell of
        // its centre, and 0 otherwise. Points off the grid, empty cells, finished cells and a null
        // selection all give 0.
        int col=((int)((eventX-gridRect.left)/gridCellSize));
        int row=((int)((eventY-gridRect.top)/gridCellSize));
        if((col>=0) && ((col<pixelData.col)) && (row>=0) && (row<pixelData.row)){
            int i=row*pixelData.col+col;
            //只能填未完成的格子
            if (i >= 0 && i < pixelData.nowColorNumList.size() && pixelData.colorNumList.get(i) > 0
                    && (!pixelData.nowColorNumList.get(i).equals(pixelData.colorNumList.get(i)))
                    && viewModel.selectedIndex.getValue()!=null) {
                int index=viewModel.selectedIndex.getValue();
                StringUtils.validate(pixelData.colorNumList.get(i));
                // selectedIndex counts from 0 and cell numbers count from 1, so index 2 matches
                // number 3.
                if(pixelData.colorNumList.get(i).equals(index +1)){
                    return  1;
                }
                // Distance from the cell centre. With gridCellSize 40 the -1 zone is a 20 by 20
                // box around the centre, that is ±10 px on each axis.
                float deltaX = eventX - (gridRect.left + col * gridCellSize + gridCellSize / 2);
                float deltaY = eventY - (gridRect.top + row * gridCellSize + gridCellSize / 2);
                if (Math.abs(deltaX) <= gridCellSize/4 && Math.abs(deltaY) <= gridCellSize/4) {
                    return  -1;
                }
            }
        }
        return  0;
    }

    /**
     * 限制位移，防止表格被拖出屏幕
     */
    public final void clampOffset(boolean offsetCenter) {
        // Maps the unzoomed grid square through savedMatrix, the pending pinch (when offsetCenter
        // is true) and the offsets. It then pulls offsetX and offsetY back so the square stays
        // within limits that widen with zoom. Only the offsets change; callers rebuild fitMatrix
        // afterwards. At minScale the factor is 0, so no edge can leave the view edges.
        cellBounds.set(0, (float) (viewHeight - viewWidth) / 2, viewWidth, (float) (viewHeight - viewWidth) / 2 + viewWidth);
        tempMatrix.set(savedMatrix);
        if (offsetCenter) {
            tempMatrix.postScale(pinchScale, pinchScale, scaleDetector.getFocusX(), scaleDetector.getFocusY());
        }
        tempMatrix.postTranslate(offsetX, offsetY);
        tempMatrix.mapRect(cellBounds);
        //动态调整比例 防止过度滑动
        float dynamicFactor =((baseScale*pinchScale)-minScale)/(maxScale-minScale);
        if(dynamicFactor<0){
            dynamicFactor=0;
        }
        // Vertical slack. Example: height 2000 and width 1000 give (1666.7 - 500) * 0.5 = 583.3,
        // so the top edge may move down to 500 + 583.3 = 1083.3 px.
        float dynamicVerticalThreshold = (float)viewHeight * 5/6 - (float)(viewHeight - viewWidth) / 2;
        dynamicVerticalThreshold*=dynamicFactor;
        float dynamicHorizontalThreshold = (float)viewWidth * 4/3;
        dynamicHorizontalThreshold*=dynamicFactor;
        float offsetXAdjust = 0;
        if (cellBounds.left  > dynamicHorizontalThreshold) {
            offsetXAdjust = dynamicHorizontalThreshold - cellBounds.left ;
        }
        // When both horizontal limits are broken, this right-edge correction wins because it is
        // assigned last; the vertical pair behaves the same way.
        if (cellBounds.right  < viewWidth - dynamicHorizontalThreshold) {
            offsetXAdjust = viewWidth - dynamicHorizontalThreshold - cellBounds.right ;
        }
        float offsetYAdjust = 0;
        if (cellBounds.top  >  (viewHeight - viewWidth) / 2f+dynamicVerticalThreshold) {
            offsetYAdjust = ((viewHeight - viewWidth) / 2f)+dynamicVerticalThreshold - cellBounds.top;
        }

        if (cellBounds.bottom  < (viewHeight - viewWidth) / 2f+(viewWidth-dynamicVerticalThreshold)) {
            offsetYAdjust = ((viewHeight - viewWidth) / 2f)+(viewWidth-dynamicVerticalThreshold) - cellBounds.bottom ;
        }
        offsetX += offsetXAdjust;
        offsetY += offsetYAdjust;
    }


    /**
     * 格子是否在表格内
     */
    public final boolean isInGrid(int col, int row){
        // Bounds test for a column and row. Call it before cellIndex, because cellIndex does no
        // checking.
        return col >= 0 && col < pixelData.col && row >= 0 && row < pixelData.row;
    }

    public PixelData getPixelData(){
        return this.pixelData;
    }

    public final void releaseBitmaps() {
        // Recycles the two cached bitmaps and sets them to null, so the next draw creates and
        // repaints them from pixelData. It also recycles every tile in the first two layer lists.
        if (greyBitmap != null && !greyBitmap.isRecycled()) {
            greyBitmap.recycle();
            greyBitmap = null;
        }
        if (colorBitmap != null && !colorBitmap.isRecycled()) {
            colorBitmap.recycle();
            colorBitmap = null;
        }
        if (layers != null) {
            // layers.layers must hold at least two tile lists.
            ArrayList tileLists = (ArrayList) layers.layers;
            for (SurfacePixelTile t : (List<SurfacePixelTile>) tileLists.get(0)) {
                t.recycle();
            }
            for (SurfacePixelTile t : (List<SurfacePixelTile>) tileLists.get(1)) {
                t.recycle();
            }
        }
        System.gc();
    }

    public final void animateScale(boolean zoomIn) {
        // Zooming in targets initialScale, capped at maxScale; zooming out targets minScale. Input
        // stays disabled while the animation runs.
        float targetScale = zoomIn ? Math.min(initialScale, maxScale) : minScale;
        interactive = false;
        float fromScale = baseScale * pinchScale;
        float toScale = targetScale;
        // Ratio passed to the update listener. Example: from 1.5 to 3 gives 2.
        float scaleChange = toScale / fromScale;
        int duration = 500;
        // Folds the live pinch into baseScale and commits fitMatrix, so the animation starts from
        // a committed transform with pinchScale 1.
        baseScale = baseScale * pinchScale;
        pinchScale = 1f;
        savedMatrix.set(fitMatrix);
        RectF oldRect = new RectF();
        RectF newRect = new RectF();
        oldRect.set(0, (float) (viewHeight - viewWidth) / 2, viewWidth, (float) (viewHeight - viewWidth) / 2 + viewWidth);
        newRect.set(0, (float) (viewHeight - viewWidth) / 2, viewWidth, (float) (viewHeight - viewWidth) / 2 + viewWidth);
        Matrix m = new Matrix();
        // Computed only once, lazily: the unzoomed grid square scaled by initialScale around the
        // view centre.
        if (zoomedRect == null) {
            Matrix zoomMatrix2 = new Matrix();
            zoomMatrix2.postScale(initialScale, initialScale, (float) viewWidth / 2, (float) viewHeight / 2);
            zoomedRect = new RectF();
            zoomedRect.set(0, (float) (viewHeight - viewWidth) / 2, viewWidth, (float) (viewHeight - viewWidth) / 2 + viewWidth);
            zoomMatrix2.mapRect(zoomedRect);
        }

        if (zoomIn) {
            //放大
            ValueAnimator anim = ValueAnimator.ofFloat(0, 500);
            anim.setDuration(duration);
            anim.addUpdateListener(new ZoomAnimUpdateListener(this,scaleChange,m, newRect, 0));
            anim.addListener(new ZoomAnimEndListener(this,targetScale,zoomIn, 0));
            anim.start();
        } else {
            //缩小
            zoomedRect = new RectF();
            zoomedRect.set(0, (float) (viewHeight - viewWidth) / 2, viewWidth, (float) (viewHeight - viewWidth) / 2 + viewWidth);
            savedMatrix.mapRect(zoomedRect);
            initialScale = baseScale;
            ValueAnimator anim = ValueAnimator.ofFloat(0, 500);
            anim.setDuration(duration);
            anim.addUpdateListener(new ZoomAnimUpdateListener(this,scaleChange,m, newRect, 1));
            anim.addListener(new ZoomAnimEndListener(this,targetScale,zoomIn, 1));
            anim.start();

        }
    }

    /**
     * 长按时显示提示
     *
     * @param eventX 事件横坐标
     * @param eventY 事件纵坐标
     */
    public final void showHint(float eventX, float eventY) {
        // Calls listener.onHint only when the pressed cell is unfinished and its number matches
        // the selected colour. It passes the on-screen cell size and the selected colour from
        // mainColorList. Every other case is silent.
        int col = (int) ((eventX - gridRect.left) / gridCellSize);
        int row = (int) ((eventY - gridRect.top) / gridCellSize);
        // 检查坐标是否在网格内
        if (col >= 0 && col < pixelData.col && row >= 0 && row < pixelData.row) {
            int i = row * pixelData.col + col;
            if (i >= 0 && i < pixelData.nowColorNumList.size()) {
                int num = pixelData.colorNumList.get(i);

                // 如果该格子不为空且未填充
                if (num > 0 && !pixelData.nowColorNumList.get(i).equals(pixelData.colorNumList.get(i))) {
                    if (viewModel.selectedIndex.getValue() != null) {
                        if (pixelData.colorNumList.get(i).equals(viewModel.selectedIndex.getValue() + 1)) {
                            if (listener != null) {
                                listener.onHint(eventX, eventY, gridCellSize,pixelData.mainColorList.get(viewModel.selectedIndex.getValue()) );
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid layout and clampOffset read these; no bitmap is rebuilt on resize.
        viewWidth = w;
        viewHeight = h;
    }

    /*************************************
     *              自绘
     *************************************/
    @Override
    public final void draw(Canvas canvas) {
        // Frame order: white, grey base (zoomed out), colour tiles by zoom band, grid lines,
        // numbers of unfinished cells, then colorBitmap on top. Everything after setMatrix is
        // drawn in unzoomed coordinates.
        super.draw(canvas);
        System.currentTimeMillis();
        // SRC clears to opaque white, whatever super.draw produced.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC);
        if(pixelData==null || viewModel==null){
            return;
        }
        if(!ready){
            return;
        }
        // gridRect is rebuilt here on every frame; touch handling relies on it.
        gridRect.set(0, (float) (viewHeight - viewWidth) / 2, viewWidth, (float) (viewHeight - viewWidth) / 2 + viewWidth);
        fitMatrix.mapRect(gridRect);
        // gridCellSize is the cell size on screen; cellSize below is the unzoomed canvas size.
        // Example: width 1080 and 36 columns give cellSize 30, and at scale 2 gridCellSize is 60.
        gridCellSize = (gridRect.right - gridRect.left) / pixelData.col;
        gridOffsetY = (float) (viewHeight - viewWidth) / 2;
        cellSize = (viewWidth + 0.0F) / pixelData.col;
        //求总缩放比例
        totalScale = baseScale * pinchScale;

        //根据比例设置灰色底图透明度
        alpha=0;
        if (totalScale < scaleThreshold2) {
            // Grey alpha rises linearly as the view zooms out. Example: threshold 2, min 1 and
            // total 1.5 give 0.5 * 255 / 1 = 127. At scaleThreshold2 or above it is 0.
            alpha = (int) ((scaleThreshold2 - totalScale) * 255.0f / (scaleThreshold2 - minScale));
        }
        //获取当前数字绘制透明度
        int alphaVal;
        if (totalScale >= scaleThreshold1 && totalScale < scaleThreshold3) {
            // Number alpha goes from 0 at scaleThreshold1 to 225 at scaleThreshold3. Example: 1.1,
            // 2 and total 1.55 give (1 - 0.45/0.9) * 225 = 112. Both below and above that band the
            // else branch gives 225.
            alphaVal = (int) ((1.0f - (scaleThreshold3 - totalScale) / (scaleThreshold3 - scaleThreshold1)) * 225.0f);
        } else {
            alphaVal = 225;
        }

        // Grid lines use a third of the number alpha.
        gridPaint.setAlpha(alphaVal / 3);
        numberPaint.setAlpha(alphaVal);
        textSize = cellSize / 2;

        // 将文字尺寸固定在以下的区间段
        if (textSize > 2.4f && textSize <2.55f) {
            textSize = 2.4f;
        }else if (textSize >= 2.55f && textSize < 3.0f) {
            textSize = 3.01f;
        }else if (textSize > 4.5f && textSize < 5.0f) {
            textSize = 5.01f;
        }

        numberPaint.setTextSize(textSize);
        fontMetrics = numberPaint.getFontMetricsInt();
        colorBitmapPaint.setAlpha(alphaVal);
        //灰色底图透明度设置
        greyBitmapPaint.setAlpha(alpha);


        // 设置表格线的粗细
        float baseStroke = 4.0F / maxScale;
        if (totalScale * baseStroke < 1) {
            gridPaint.setStrokeWidth(1.0F / totalScale);
        } else {
            gridPaint.setStrokeWidth(baseStroke);
        }
        // From here on, the grid square is drawn at (0, gridOffsetY) to (viewWidth, gridOffsetY +
        // viewWidth) and fitMatrix applies pan and zoom.
        canvas.setMatrix(fitMatrix);
        // 检查灰色底图缓存，如果没有则创建
        if(greyBitmap==null) {
            // Created lazily on the first frame that has pixelData, then filled by
            // redrawGreyLayer.
            greyBitmap = Bitmap.createBitmap(greySize, greySize, Bitmap.Config.ARGB_4444);
            greyCanvas = new Canvas(greyBitmap);
            greyCellSize = ((greySize + 0.0F) / pixelData.col);
            redrawGreyLayer();
        }

        // The grey base is skipped once its alpha would be 0.
        if(totalScale<scaleThreshold2) {
            System.currentTimeMillis();
            canvas.drawBitmap(greyBitmap, null,
                    new RectF(0, gridOffsetY, viewWidth, gridOffsetY + viewWidth),
                    greyBitmapPaint);
            System.currentTimeMillis();
        }

        //色块分块绘制
        CellLayerSet layerSet = layers;
        Paint tilePaint = colorBitmapPaint;
        EditSurfaceView owner = (EditSurfaceView) layerSet.view;
        float layerScale = owner.baseScale * owner.pinchScale;
        ArrayList tileLists = (ArrayList) layerSet.layers;
        // The low tile list draws for scales from scaleThreshold1 up to the smaller hint bound.
        // The high list draws from hintScaleLow up to hintScaleHigh. Outside these bands no tiles
        // are drawn.
        if (layerScale >= owner.scaleThreshold1 && layerScale < owner.hintScaleLow && layerScale < owner.hintScaleHigh) {
            for (SurfacePixelTile tile : (List<SurfacePixelTile>) tileLists.get(0)) {
                tile.draw(canvas, tilePaint, owner);
            }
        } else if (layerScale >= owner.hintScaleLow && layerScale < owner.hintScaleHigh) {
            for (SurfacePixelTile tile : (List<SurfacePixelTile>) tileLists.get(1)) {
                // 高清块还没有图片时，先用低清块的对应部分代替
                if (tile.isVisible(owner) && tile.bitmap == null) {
                    // A visible high tile with no bitmap yet is covered by its matching part of
                    // each loaded low tile. Example: zoom 4 and a 512-wide low tile give 128-px
                    // slices; column 2 takes x 256..384 and draws into the 2/4..3/4 band of
                    // viewWidth.
                    for (SurfacePixelTile lowTile : (List<SurfacePixelTile>) tileLists.get(0)) {
                        if (lowTile.bitmap != null) {
                            Rect src = new Rect();
                            float divisions = tile.zoom;
                            float scaleX = lowTile.tileWidth / divisions;
                            int tileX = tile.column;
                            src.left = (int) (scaleX * tileX);
                            src.right = (int) (scaleX * (tileX + 1));
                            float scaleY = lowTile.tileHeight / divisions;
                            int tileY = tile.row;
                            src.top = (int) (scaleY * tileY);
                            src.bottom = (int) (scaleY * (tileY + 1));
                            RectF dst = new RectF();
                            float tileSize = owner.viewWidth / (divisions + 0.0F);
                            dst.left = tileX * tileSize;
                            dst.right = (tileX + 1) * tileSize;
                            dst.top = tileY * tileSize + owner.gridOffsetY;
                            dst.bottom = tileSize * (tileY + 1) + owner.gridOffsetY;
                            canvas.drawBitmap(lowTile.bitmap, src, dst, tilePaint);
                        }
                    }
                }
                tile.draw(canvas, tilePaint, owner);
            }
        }
        System.currentTimeMillis();
        //画表格线
         if(totalScale>=hintScaleLow||totalScale>=hintScaleHigh) {
             System.currentTimeMillis();
             // A shift of 1/maxScale canvas units, used to move lines on the outer border inward.
             float offset = (float) 1 / maxScale;
             // coords holds lines as groups of four values, x1 y1 x2 y2, in cell units. Positions
             // 0 and 2 are x values and get gridRect.left on screen. Positions 1 and 3 are y
             // values and get gridOffsetY in canvas units or gridRect.top on screen.
             for (int i = 0; i < coords.length; i++) {
                 drawCoords[i] = coords[i] * cellSize;
                 lineCoords[i] = coords[i] * gridCellSize;
                 if (i % 4 == 0 || i % 4 == 2) {
                     lineCoords[i] = (coords[i] * gridCellSize) + gridRect.left;
                 } else {
                     drawCoords[i] = drawCoords[i] + gridOffsetY;
                     lineCoords[i] = lineCoords[i] + gridRect.top;
                 }

             }

             // 边框线往内收一点
             for (int i = 0; i < coords.length - 4; i += 4) {
                 if (coords[i] == 0 && coords[i + 2] == 0) {
                     drawCoords[i] = drawCoords[i] + offset;
                     drawCoords[i + 2] = drawCoords[i + 2] + offset;
                 }
                 if (coords[i] == pixelData.col && coords[i + 2] == pixelData.col) {
                     drawCoords[i] = drawCoords[i] - offset;
                     drawCoords[i + 2] = drawCoords[i + 2] - offset;
                 }
                 if (coords[i + 1] == 0 && coords[i + 3] == 0) {
                     drawCoords[i + 1] = drawCoords[i + 1] + offset;
                     drawCoords[i + 3] = drawCoords[i + 3] + offset;
                 }
                 if (coords[i + 1] == pixelData.row && coords[i + 3] == pixelData.row) {
                     drawCoords[i + 1] = drawCoords[i + 1] - offset;
                     drawCoords[i + 3] = drawCoords[i + 3] - offset;
                 }
             }
             List<Float> lines = new ArrayList<>();
             // 只保留屏幕内的线
             for (int i = 0; i <= lineCoords.length-4; i += 4) {
                 if (lineCoords[i] == lineCoords[i + 2]) {
                     if (lineCoords[i] >= 0 && lineCoords[i] <= viewWidth) {
                         for (int j = 0; j < 4; j++) {
                             lines.add(drawCoords[i + j]);
                         }
                     }
                 } else if (lineCoords[i + 1] == lineCoords[i + 3]&&lineCoords[i+1] >= 0 && lineCoords[i+1] <= viewHeight) {
                     for (int j = 0; j < 4; j++) {
                         lines.add(drawCoords[i + j]);
                     }
                 }
             }
             float[] outLines;
             outLines = new float[lines.size()];
             for (int i = 0; i < lines.size(); i++) {
                 outLines[i] = lines.get(i);
             }
             lines.size();
             canvas.drawLines(outLines, gridPaint);
             System.currentTimeMillis();

         }

        //数字
        if(totalScale>=hintScaleHigh) {
            // The number of cells that fit across the view plus one; the loop covers this many
            // columns from the first visible one.
            int cellX = (int) (viewWidth / gridCellSize + 1);  // 格子数量
            int cellY = (int) (viewHeight / gridCellSize + 1);
            if (gridRect.left <= 0) {
                // When the grid starts left of the screen, the first visible column is the whole
                // number of cells scrolled past. Example: left -250 and cell 40 give 6.
                visibleStartCol = Math.abs(gridRect.left) / gridCellSize < 1 ? 0 : (int)(Math.abs(gridRect.left) / gridCellSize);
            } else {
                visibleStartCol = 0;
            }
            visibleEndCol = Math.min(visibleStartCol + cellX, pixelData.col - 1);
            if (gridRect.top <= 0) {
                visibleStartRow = Math.abs(gridRect.top) / gridCellSize < 1 ? 0 :(int) (Math.abs(gridRect.top) / gridCellSize);
            } else {
                visibleStartRow = 0;
            }
            visibleEndRow = Math.min(visibleStartRow + cellY, pixelData.row - 1);
            for (int i=visibleStartCol;i<=visibleEndCol;i++){
                for(int j=visibleStartRow;j<=visibleEndRow;j++){
                    //不能超出屏幕
                    if ((gridRect.left + i * gridCellSize > viewWidth)
                        ||(gridRect.left + (i + 1) * gridCellSize < 0)||((gridRect.top + j * gridCellSize > viewHeight)
                        ||(gridRect.top + (j + 1) * gridCellSize < 0))) {
                        continue;
                    }else{
                        if((pixelData.col*j+i)>=pixelData.colorNumList.size()){
                            continue;
                        }
                        int num = pixelData.colorNumList.get(j*pixelData.col + i);
                        //无色块无需绘制
                        if (num <= 0) {
                            continue;
                        }
                        int fillNum = pixelData.nowColorNumList.get(j*pixelData.col + i);
                        //已填好无需绘制
                        if(fillNum==num){
                            continue;
                        }
                        numberPaint.getTextBounds(String.valueOf(num), 0, String.valueOf(num).length(), textBounds);
                        // 计算绘制文字所需的位置偏移量
                        float dy = (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
                        canvas.drawText(String.valueOf(num),  i* cellSize + cellSize / 2, j * cellSize + gridOffsetY + cellSize / 2 + dy, numberPaint);
                    }

                }

            }
        }
        System.currentTimeMillis();
        System.currentTimeMillis();
        // 检查色块图片缓存，如果没有则创建
        if (colorBitmap == null) {
            colorBitmap = Bitmap.createBitmap(specialSize, specialSize, Bitmap.Config.ARGB_4444);
            colorCanvas = new Canvas(colorBitmap);
            colorCellSize = ((specialSize + 0.0F) / pixelData.col);
            redrawColorLayer();
        }
        // Drawn last, so painted cells cover the tiles, lines and numbers beneath them.
        canvas.drawBitmap(colorBitmap, null, new RectF(0, gridOffsetY, viewWidth, gridOffsetY + viewWidth), specialBitmapPaint);
        System.currentTimeMillis();
        System.currentTimeMillis();
    }

    public void setEditViewModel(GameViewModel viewModel) {
        this.viewModel=viewModel;
    }

    public PixelData getUpdatePixel(){
        return pixelData;
    }

    public void setEditViewListener(EditViewListener2 listener) {
        this.listener=listener;
    }


    /**
     * Row-major index with no bounds check. Example: x 3, y 2 and 10 columns give 23.
     */
    public final int cellIndex(int x,int y){
        return y*pixelData.col+x;
    }

    // 监听触点
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event first, so focus and span are current for this event. After
        // that, each masked action updates the gesture state: the down point, the pinch span, the
        // committed matrices and the touch mode. Always returns true, so the view keeps receiving
        // the gesture.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (interactive) {
                    pressTime = System.currentTimeMillis();
                    // This also drops a long-press timer left over from an earlier touch.
                    handler.removeCallbacksAndMessages(null); // 清除所有回调和消息
                    // Offsets are measured per gesture from savedMatrix, so they start at zero.
                    offsetX = 0;
                    offsetY = 0;
                    focusStartX = scaleDetector.getFocusX();
                    focusStartY = scaleDetector.getFocusY();
                    downX = event.getX();
                    downY = event.getY();
                    downTime = System.currentTimeMillis();

                    //使用工具时不进入长按涂色
                    if((viewModel.isHintEnabled.getValue()!=null&&viewModel.isBoomEnabled.getValue()!=null)&&(viewModel.isHintEnabled.getValue()||viewModel.isBoomEnabled.getValue())){
                        touchMode = FLAG_NONE;
                    }else {
                        touchMode = FLAG_DRAW;
                        handler.postDelayed(new SurfaceRunnable(this,1), longPressTimeout); // 开始计时长按事件
                    }
                    event.getX();
                    event.getY();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 移动过程
                float x = event.getX();
                float y = event.getY();
                long timeStart = System.currentTimeMillis();
                // 如果交互未被禁用
                if (interactive) {
                    // 检查或更新焦点坐标
                    if (focusStartX == 0 && focusStartY == 0) {
                        focusStartX = scaleDetector.getFocusX();
                        focusStartY = scaleDetector.getFocusY();
                    }
                    // 检查或更新原点坐标
                    if (downX == 0 && downY == 0) {
                        downX = event.getX();
                        downY = event.getY();
                    }

                    // 检查是否需要更新缩放跨度
                    if (spanPendingDefault) {
                        // The first move after a second finger goes down sets the pinch baseline
                        // here, so the scale starts at exactly 1.
                        pinchSpan = scaleDetector.getCurrentSpan();
                        focusStartX = scaleDetector.getFocusX();
                        focusStartY = scaleDetector.getFocusY();
                        spanPendingDefault = false;
                    }
                    // 检查是否需要更新焦点坐标
                    if (wasPointerUpDefault) {
                        // After a finger lifts, savedMatrix already holds the current view, so
                        // offsets restart from the remaining finger's position.
                        focusStartX = scaleDetector.getFocusX();
                        focusStartY = scaleDetector.getFocusY();
                        downX = event.getX();
                        downY = event.getY();
                        wasPointerUpDefault = false;
                    }

                    // 如果存在多个触点，则用焦点计算偏移量，否则用原点坐标与移动坐标的差值
                    if (event.getPointerCount() > 1) {
                        // With two or more fingers the pan follows the focus point; with one
                        // finger it follows the finger itself.
                        offsetX = scaleDetector.getFocusX() - focusStartX;
                        offsetY = scaleDetector.getFocusY() - focusStartY;
                    } else {
                        offsetX = event.getX() - downX;
                        offsetY = event.getY() - downY;
                    }
                    if (touchMode == FLAG_DRAW) {
                        //移动距离过远时取消长按
                        if (Math.abs(offsetX) >= 15 || Math.abs(offsetY) >= 15) {
                            touchMode = FLAG_NONE;
                        } else if (System.currentTimeMillis() - downTime >= longPressTimeout) {
                            touchMode = FLAG_LONG_PRESS; // 设置为长按模式
                            event.getX();
                            event.getY();
                            showHint(event.getX(), event.getY());
                        }
                    }
                    if (touchMode == FLAG_NONE) {
                        if (pinchSpan > 0 && event.getPointerCount() > 1) {
                            // 进行缩放操作
                            pinchScale = (scaleDetector.getCurrentSpan() + 0.0F) / pinchSpan;
                            // 检查缩放是否超出范围
                            if (pinchScale * baseScale > maxScale) {
                                pinchScale = maxScale / baseScale;
                            }
                            if (pinchScale * baseScale < minScale) {
                                pinchScale = minScale / baseScale;
                            }

                            // true makes the limits test include the pinch around the focus, as
                            // the matrix below will.
                            clampOffset(true);
                            // 应用缩放、平移到矩阵上
                            if (pinchScale != 1 || Math.abs(offsetX) != 0 || Math.abs(offsetY) != 0) {
                                float deltaX = offsetX;
                                float deltaY = offsetY;
                                float centerX = scaleDetector.getFocusX();
                                float centerY = scaleDetector.getFocusY();
                                float scaleFactor = pinchScale;
                                // Rebuilt from the committed matrix on every move: scale about the
                                // focus, then translate, so the steps do not add up from frame to
                                // frame.
                                fitMatrix.set(savedMatrix);
                                fitMatrix.postScale(scaleFactor, scaleFactor, centerX, centerY);
                                fitMatrix.postTranslate(deltaX, deltaY);
                                postInvalidate();
                                viewModel.setVibrateEnabled(baseScale*pinchScale<zoomLimit);
                            }
                        } else {
                            // 如果存在多个触点，则设置开始缩放
                            if (event.getPointerCount() > 1) {
                                // A second finger with no baseline yet: the span is recorded now,
                                // and this frame only pans.
                                pinchSpan = scaleDetector.getCurrentSpan();
                                scaling = true;
                            }
                            clampOffset(false);
                            // 应用平移到矩阵上
                            if (Math.abs(offsetX) != 0 || Math.abs(offsetY) != 0) {
                                float deltaX = offsetX;
                                float deltaY = offsetY;
                                fitMatrix.set(savedMatrix);
                                fitMatrix.postTranslate(deltaX, deltaY);
                                postInvalidate();
                            }
                        }
                    } else if (touchMode == FLAG_LONG_PRESS) {
                        float eventX = event.getX();
                        float eventY = event.getY();
                        boolean change = false;
                        if(lastX==0&&lastY==0){
                            // The first drag point paints only the cell under it, with no
                            // neighbour or centre logic.
                            change=fillCell(eventX, eventY);
                        }else {
                            // 从上一个点到当前点逐步涂色，避免滑动过快漏格
                            float xMove = eventX - lastX;
                            float yMove = eventY - lastY;
                            // Steps along the longer axis in quarter-cell steps and paints at each
                            // point on the straight line, so fast drags do not skip cells.
                            // Example: xMove 100 and cell 40 give steps of 10, so ten points from
                            // lastX to lastX+90, then the end point. A zero move gives zero steps,
                            // so the divisor is never reached as 0.
                            if (Math.abs(xMove) >= Math.abs(yMove)) {
                                float xDirection = xMove > 0 ? gridCellSize / 4 : -gridCellSize / 4;
                                int steps = (int) (Math.abs(xMove) / Math.abs(xDirection));
                                for (int i = 0; i < steps; i++) {
                                    float newX = i * xDirection + lastX;
                                    float newY = (eventY - lastY) * (newX - lastX) / (eventX - lastX) + lastY;
                                    if (fillAround(newX, newY)) {
                                        change = true;
                                    }
                                }
                                if (fillAround(eventX, eventY)) {
                                    change = true;
                                }
                            } else {
                                float yDirection = yMove > 0 ? gridCellSize / 4 : -gridCellSize / 4;
                                int steps = (int) (Math.abs(yMove) / Math.abs(yDirection));
                                for (int i = 0; i < steps; i++) {
                                    float newY = i * yDirection + lastY;
                                    float newX = (eventX - lastX) * (newY - lastY) / (eventY - lastY) + lastX;
                                    if (fillAround(newX, newY)) {
                                        change = true;
                                    }
                                }
                                if (fillAround(eventX, eventY)) {
                                    change = true;
                                }
                            }
                        }
                        if (change) {
                            postInvalidate();
                        }
                        lastX = eventX;
                        lastY = eventY;
                    }
                    // The active flag follows scaleThreshold1 on every move, whatever the touch
                    // mode.
                    viewModel.setActive(baseScale*pinchScale>=scaleThreshold1);
                }
                System.currentTimeMillis();
                gridPaint.getStrokeWidth();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // 非第一触点按下，设置缩放跨度
                if (interactive) {
                    // A second finger resets the pinch baseline and always cancels painting, even
                    // in the middle of a long-press drag.
                    pinchSpan = scaleDetector.getCurrentSpan();
                    focusStartX = scaleDetector.getFocusX();
                    focusStartY = scaleDetector.getFocusY();
                    scaling = true;
                    spanPendingDefault = true;
                    touchMode = FLAG_NONE;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // 松开一个触点，保存当前缩放状态
                if (interactive) {
                    // Commits the pinch: baseScale becomes the on-screen grid width over
                    // viewWidth, clamped to the scale range. Example: width 2500 over 1000 gives
                    // 2.5. pinchScale returns to 1 and savedMatrix takes the current matrix.
                    pinchSpan = 0;
                    cellBounds.set(0, (float) (viewHeight - viewWidth) / 2, viewWidth, (float) (viewHeight - viewWidth) / 2 + viewWidth);
                    fitMatrix.mapRect(cellBounds);
                    baseScale = (cellBounds.right - cellBounds.left) / (viewWidth + 0f);
                    baseScale = Math.max(Math.min(baseScale, maxScale), minScale);
                    pinchScale = 1;
                    focusStartX = scaleDetector.getFocusX();
                    focusStartY = scaleDetector.getFocusY();
                    savedMatrix.set(fitMatrix);
                    wasPointerUpDefault = true;
                    layers.refresh();
                    postInvalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (interactive && pixelData != null) {
                    touchMode = FLAG_NONE;
                    // The last transform is committed even for a tap, and the drag-paint anchor is
                    // cleared.
                    savedMatrix.set(fitMatrix);
                    lastX=0;
                    lastY=0;
                    //单击
                    if (!(scaling) && ((Math.abs(event.getX() - downX) < 15) && (Math.abs(event.getY() - downY) < 15))) {
                        int x = (int) ((downX - gridRect.left) / gridCellSize);
                        int y = (int) ((downY - gridRect.top) / gridCellSize);
                        if(x>=0&&x<pixelData.col&&y>=0&&y<pixelData.row) {
                            int i = y * pixelData.col + x;
                            int neighborX = -1;
                            //炸弹工具
                            if((viewModel.isHintEnabled.getValue()!=null&&(viewModel.isHintEnabled.getValue())&&viewModel.boomNum.getValue()!=null)) {
                              if(viewModel.boomNum.getValue()>0) {
                                  // 如果该格子不为空且未填充
                                  if (i >= 0 && i < pixelData.nowColorNumList.size()
                                          && pixelData.colorNumList.get(i) > 0
                                          && !pixelData.nowColorNumList.get(i).equals(pixelData.colorNumList.get(i))) {
                                      // Burst tool: spends one boomNum only when the tapped cell
                                      // is unfinished. Input is disabled while the animation runs.
                                      fillStep = 0;
                                      interactive = false;
                                      ArrayList<Integer> mIndex = new ArrayList<>();
                                      int[] x2 = {1, 2, 3, 3, 1};
                                      if (isInGrid(x, y)) {
                                          mIndex.add(cellIndex(x, y));
                                      }
                                      // 按层向外扩散收集格子
                                      for (int k = 0; k < 5; k++) {
                                          for (int j = x - x2[k]; j <= x + x2[k]; j++) {
                                              if (isInGrid(j, y - (k + 1))) {
                                                  mIndex.add(cellIndex(j, y - (k + 1)));
                                              }
                                              if (isInGrid(j, y + (k + 1))) {
                                                  mIndex.add(cellIndex(j, y + (k + 1)));
                                              }
                                          }
                                          for (int j = y - x2[k]; j <= y + x2[k]; j++) {
                                              if (isInGrid(x - (k + 1), j)) {
                                                  mIndex.add(cellIndex(x - (k + 1), j));
                                              }
                                              if (isInGrid(x + (k + 1), j)) {
                                                  mIndex.add(cellIndex(x + (k + 1), j));
                                              }
                                          }
                                      }
                                      mIndex.size();
                                      if (mIndex.size() > 0) {
                                          // Animates an index from 0 to the last list position
                                          // over 200 ms; SurfaceAnimListener receives the
                                          // collected cells in that order.
                                          ValueAnimator animator = ValueAnimator.ofInt(0, mIndex.size() - 1);
                                          animator.setDuration(200);
                                          animator.addUpdateListener(new SurfaceAnimListener(1, this, mIndex));
                                          animator.addListener(new AnimatorEventListener(this, 6));
                                          animator.start();
                                      } else {
                                          interactive = true;
                                      }
                                      viewModel.addBoomNum(-1);
                                  }
                              }else{
                                  if(listener!=null){
                                      // Reports that the count for tool 1 is empty; no cell
                                      // changes.
                                      listener.onToolEmpty(1);
                                  }
                              }
                            } else if(viewModel.isBoomEnabled.getValue()!=null&&(viewModel.isBoomEnabled.getValue())&&viewModel.bucketNum.getValue()!=null){
                                //油漆桶工具
                                if(viewModel.bucketNum.getValue()>0) {
                                    if (i >= 0 && i < pixelData.nowColorNumList.size()
                                            && pixelData.colorNumList.get(i) > 0
                                            && !pixelData.nowColorNumList.get(i).equals(pixelData.colorNumList.get(i))) {
                                        // Flood fill: a breadth-first search with mIndex as the
                                        // queue and filled preventing repeats. It spreads to the
                                        // four neighbours that have the same target number,
                                        // including finished cells.
                                        int num = pixelData.colorNumList.get(i);
                                        interactive = false;
                                        //四个坐标偏移量
                                        int[] dx = {0, -1, 1, 0};
                                        int[] dy = {-1, 0, 0, 1};
                                        ArrayList<Integer> mIndex = new ArrayList<>();
                                        System.currentTimeMillis();
                                        int oldIndex = cellIndex(x, y);
                                        HashSet<Integer> filled = new HashSet<>();
                                        filled.add(oldIndex);
                                        mIndex.add(oldIndex);
                                        int start = 0;
                                        //查找同一数字的连通区域
                                        do {
                                            int n = mIndex.get(start);
                                            int cx = n % pixelData.col;
                                            int cy = n / pixelData.col;
                                            for (int k = 0; k < 4; k++) {
                                                int newIndex = cellIndex(dx[k] + cx, dy[k] + cy);
                                                // isInGrid is tested before get thanks to &&, so the
                                                // unchecked index is never read off the grid. get
                                                // returns an Integer that is unboxed against the int
                                                // num.
                                                if (isInGrid(dx[k] + cx, dy[k] + cy) && (pixelData.colorNumList.get(newIndex) == num) && !filled.contains(newIndex)) {
                                                    mIndex.add(newIndex);
                                                    filled.add(newIndex);
                                                }
                                            }
                                            start++;
                                        } while (start <= mIndex.size() - 1);
                                        mIndex.size();
                                        System.currentTimeMillis();
                                        if (mIndex.size() > 0) {
                                            for (int k = 0; k < mIndex.size(); k++) {
                                                int index = mIndex.get(k);
                                                // Every cell in the region is set to its target and
                                                // repainted, but only cells that were unfinished
                                                // before are added to the fill order.
                                                if (!pixelData.nowColorNumList.get(index).equals(pixelData.colorNumList.get(index))) {
                                                    pixelData.sequenceList.add(index);
                                                }
                                                pixelData.nowColorNumList.set(index, pixelData.colorNumList.get(index));
                                                paintCell(index % pixelData.col, index / pixelData.col);
                                            }
                                            postInvalidate();
                                            interactive = true;
                                            viewModel.refreshIcons(pixelData.colorNumList, pixelData.nowColorNumList);
                                        } else {
                                            interactive = true;
                                        }
                                        viewModel.addBucketNum(-1);
                                    }
                                }else{
                                    if(listener!=null){
                                        // Reports that the count for tool 2 is empty.
                                        listener.onToolEmpty(2);
                                    }
                                }
                            }else {
                                // 普通点击涂色
                                int i2 = y * pixelData.col + x;
                                //点中的格子不能涂时，尝试相邻的格子
                                if (viewModel.selectedIndex.getValue() != null && (i2 < 0 || i2 >= pixelData.nowColorNumList.size() ||
                                        (pixelData.colorNumList.get(i2) <= 0) ||
                                        pixelData.nowColorNumList.get(i2).equals(pixelData.colorNumList.get(i2)) ||
                                        pixelData.colorNumList.get(i2).intValue() != viewModel.selectedIndex.getValue() + 1)) {
                                    float half = gridCellSize / 2;
                                    // Offset of the tap from the cell centre. With cell 40, a
                                    // point 5 px in and 18 px down gives cellX -15 and cellY -2.
                                    float cellX = (downX - gridRect.left) % gridCellSize - half;
                                    float cellY = (downY - gridRect.top) % gridCellSize - half;
                                    int sideX;
                                    int sideY;
                                    // 如果点击位置在格子的左半边
                                    if (cellX <= 0) {
                                        int leftX = pixelData.col * y + x - 1;
                                        if (leftX < 0 || leftX >= pixelData.nowColorNumList.size() ||
                                                pixelData.nowColorNumList.get(leftX).equals(pixelData.colorNumList.get(leftX)) ||
                                                pixelData.colorNumList.get(leftX).intValue() != viewModel.selectedIndex.getValue() + 1) {
                                            sideX = -1;
                                            sideY = -1;
                                        } else {
                                            sideX = x - 1;
                                            sideY = y;
                                        }
                                    } else {
                                        int rightX = pixelData.col * y + x + 1;
                                        if (rightX < 0 || rightX >= pixelData.nowColorNumList.size() ||
                                                pixelData.nowColorNumList.get(rightX).equals(pixelData.colorNumList.get(rightX)) ||
                                                pixelData.colorNumList.get(rightX).intValue() != viewModel.selectedIndex.getValue() + 1) {
                                            sideX = -1;
                                            sideY = -1;
                                        } else {
                                            sideX = x + 1;
                                            sideY = y;
                                        }
                                    }
                                    int vertY;
                                    // 如果点击位置在格子的上半边
                                    if (cellY <= 0) {
                                        vertY = y - 1;
                                        int topY = pixelData.col * vertY + x;
                                        if (topY < 0 || topY >= pixelData.nowColorNumList.size() ||
                                                pixelData.nowColorNumList.get(topY).equals(pixelData.colorNumList.get(topY)) ||
                                                pixelData.colorNumList.get(topY).intValue() != viewModel.selectedIndex.getValue() + 1) {
                                            vertY = -1;
                                        } else {
                                            neighborX = x;
                                        }
                                    } else {
                                        vertY = y + 1;
                                        int bottomY = pixelData.col * vertY + x;
                                        if (bottomY < 0 || bottomY >= pixelData.nowColorNumList.size() ||
                                                pixelData.nowColorNumList.get(bottomY).equals(pixelData.colorNumList.get(bottomY)) ||
                                                pixelData.colorNumList.get(bottomY).intValue() != viewModel.selectedIndex.getValue() + 1) {
                                            vertY = -1;
                                        } else {
                                            neighborX = x;
                                        }
                                    }
                                    // 两个方向都可以时，选偏离更多的方向
                                    if (sideX >= 0 && neighborX >= 0) {
                                        if (!(Math.abs(cellX) >= Math.abs(cellY))) {
                                            i2 = vertY * pixelData.col + neighborX;
                                        } else {
                                            i2 = sideY * pixelData.col + sideX;
                                        }
                                    } else if (sideX < 0) {
                                        if (neighborX >= 0) {
                                            i2 = vertY * pixelData.col + neighborX;
                                        }
                                    } else {
                                        i2 = sideY * pixelData.col + sideX;
                                    }
                                }
                                // If no neighbour qualified, i2 is still the tapped cell and the
                                // checks below reject it.
                                if (i2 >= 0 && i2 < pixelData.nowColorNumList.size() &&
                                        pixelData.colorNumList.get(i2).intValue() > 0 &&
                                        !pixelData.nowColorNumList.get(i2).equals( pixelData.colorNumList.get(i2))) {
                                    if (viewModel.selectedIndex.getValue() != null && (pixelData.colorNumList.get(i2).intValue() == viewModel.selectedIndex.getValue() + 1)) {
                                        // The cell is set to the selected number, which equals its
                                        // target, so it is completed, recorded in the fill order
                                        // and the icons are refreshed.
                                        pixelData.nowColorNumList.set(i2,viewModel.selectedIndex.getValue() + 1);
                                        paintCell(i2%pixelData.col,i2/pixelData.col);
                                        postInvalidate();
                                        if (pixelData.nowColorNumList.get(i2).equals( pixelData.colorNumList.get(i2))) {
                                            //记录填色顺序
                                            pixelData.sequenceList.add(i2);
                                            // the fill-order editor's stack of coloured numbers (EditClickListener undo/save)
                                            if (!pendingList.contains(pixelData.colorNumList.get(i2))) pendingList.add(pixelData.colorNumList.get(i2));
                                            viewModel.refreshIconsAt(pixelData.colorNumList,pixelData.nowColorNumList);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs on every ACTION_UP, even when the view is not interactive: the pinch flag
                // clears, the tiles refresh and a redraw is queued.
                scaling = false;
                viewModel.setActive(baseScale*pinchScale>=scaleThreshold1);
                layers.refresh();
                postInvalidate();
                break;
            }
        }
        return true;
    }

    //填充一个格子
    public final boolean fillCell(float eventX, float eventY) {
        // Paints the cell under the point if it is unfinished and its number is the selected one,
        // and returns whether it painted. The caller must call postInvalidate.
        int col=((int)((eventX-gridRect.left)/gridCellSize));
        int row=((int)((eventY-gridRect.top)/gridCellSize));
        int fillNum;
        if((col>=0) && ((col<pixelData.col)) && (row>=0) && (row<pixelData.row)){
            int i=row*pixelData.col+col;

            // 如果该格子不为空且未填充
            if (i >= 0 && i < pixelData.nowColorNumList.size() && pixelData.colorNumList.get(i) > 0
                    && (!pixelData.nowColorNumList.get(i).equals(pixelData.colorNumList.get(i)))) {
                fillNum= pixelData.nowColorNumList.get(i);

                if(viewModel.selectedIndex.getValue()!=null){
                    int index = viewModel.selectedIndex.getValue();
                    if (pixelData.colorNumList.get(i).equals(index + 1)) {
                        pixelData.nowColorNumList.set(i,viewModel.selectedIndex.getValue() + 1);
                        paintCell(col,row);
                        if (pixelData.nowColorNumList.get(i).equals(pixelData.colorNumList.get(i))) {
                            //记录填色顺序
                            pixelData.sequenceList.add(i);
                            if (!pendingList.contains(pixelData.colorNumList.get(i))) pendingList.add(pixelData.colorNumList.get(i));
                            viewModel.refreshIconsAt(pixelData.colorNumList,pixelData.nowColorNumList);
                        }
                        return true;
                    }
                }

            }
        }
        return false;
    }

    //填充格子，缩放较小时也尝试相邻的格子
    public final boolean fillAround(float eventX, float eventY) {
        // Returns true if any cell was painted. Below scaleThreshold2 it also probes four points
        // half a cell left, up, down and right. Example: cell 20 and point (100,100) give probes
        // at (90,100), (100,90), (100,110) and (110,100); each probe that returns 1 is painted.
        int cell=0;
        boolean canFill;
        if(probeCell(eventX,eventY)>0){
            canFill=fillCell(eventX,eventY);
            if(baseScale*pinchScale<scaleThreshold2) {
                for (int i = 0; i < dxTable.length; i++) {
                    cell = probeCell(eventX + dxTable[i] * gridCellSize / 2, eventY + dyTable[i] * gridCellSize / 2);
                    if (cell > 0) {
                        if (fillCell(eventX + dxTable[i] * gridCellSize / 2, eventY + dyTable[i] * gridCellSize / 2)) {
                            canFill = true;
                        }
                    }
                }
            }
        }else {
            canFill = probeCell(eventX,eventY)==-1 && fillCell(eventX,eventY);
            if(baseScale*pinchScale<scaleThreshold2) {
                for (int i = 0; i < dxTable.length; i++) {
                    cell = probeCell(eventX + dxTable[i] * gridCellSize / 2, eventY + dyTable[i] * gridCellSize / 2);
                    if (cell > 0) {
                        if (fillCell(eventX + dxTable[i] * gridCellSize / 2, eventY + dyTable[i] * gridCellSize / 2)) {
                            canFill = true;
                        }
                    }
                }
            }
        }
        return canFill;
    }


    /*************************************
     *          缩放手势回调
     *************************************/
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // onTouch reads the span directly, so these return values only let the detector keep
        // tracking the gesture.
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }

    public void setPixelData(PixelData pixelData) {

        this.pixelData=pixelData;

        // The most zoom is one ninth of the column count. Example: 36 columns give 4 and 90
        // columns give 10.
        maxScale = (pixelData.col / 9.0f);
        gridPaint.setStrokeWidth((4 / maxScale));
        this.minScale=1;
        this.widthRatio = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60.0F) + 0f)
                / ScreenUtils.getScreenWidth();
        zoomLimit=2;
        // Small grids clamp their thresholds to the scale range. Example: 12 columns give maxScale
        // 1.333, which lowers zoomLimit and scaleThreshold2 to 1.333. initialScale 12/11 = 1.09 is
        // below scaleThreshold1 (1.111), so it becomes 1.111 + (1.333 - 1.111)/2 = 1.222.
        if (pixelData.col <= 40) {
            scaleThreshold1 = 1.1111112f;
            scaleThreshold2 = 1.6666666f;
            initialScale = (float) pixelData.col / 11f;
            if(2>=maxScale){
                zoomLimit=maxScale;
            }
            if(scaleThreshold2>=maxScale){
                scaleThreshold2=maxScale;
            }
            if(scaleThreshold1>=maxScale){
                scaleThreshold1 =minScale+ (maxScale-minScale) / 2f;
            }
            if(initialScale<scaleThreshold1){
                initialScale = scaleThreshold1+(scaleThreshold2-scaleThreshold1) /2f;
            }
        } else {
            if(pixelData.col<100){
                scaleThreshold1 =  1.1f;
                scaleThreshold2 =  2;
                initialScale = (float) pixelData.col / 18f;
            }else{
                scaleThreshold1 =  1.4f;
                scaleThreshold2 =  4;
                initialScale = (float) pixelData.col / 19f;
            }
        }
        hintScaleLow =2;
        // Numbers appear at maxScale/3.5, never below scaleThreshold1. Example: 90 columns give
        // 2.857, so high tiles draw between 2 and 2.857 and numbers appear above that.
        hintScaleHigh =maxScale/3.5f;
        if(hintScaleHigh<=scaleThreshold1) {
            hintScaleHigh = scaleThreshold1;
        }
        scaleThreshold3= scaleThreshold2;
        // lineStr holds comma-separated floats read in groups of four by draw. A malformed entry
        // makes Float.parseFloat throw NumberFormatException.
        String[] parts = pixelData.lineStr.split(",");
        coords = new float[parts.length];
        drawCoords = new float[parts.length];
        lineCoords= new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            coords[i] = Float.parseFloat(parts[i]);
        }
        // Integer division makes the texture an exact multiple of the column count. Example: 36
        // columns give 14*36 = 504, so each cell covers whole pixels. Screens wider than 1080 px
        // use col*(width/col + 1), for example 36*41 = 1476 at 1440 px.
        greySize = (int) (512/pixelData.col)*pixelData.col;

        if(ScreenUtils.getScreenWidth() >1080) {
            greySize = pixelData.col*(ScreenUtils.getScreenWidth() / pixelData.col + 1);
        }

        specialSize= greySize;
        // A new layer set is made for each pixelData; draw and the touch handling read lists 0 and
        // 1 from it.
        layers = new CellLayerSet(this);

    }

    public void setSpecialBitmap(Bitmap bitmap){
        // Needs pixelData for col. It sets specialSize to ten pixels per cell, but colorBitmap and
        // colorCellSize take specialSize only when they are created, so call this before the first
        // draw.
        this.specialSize=pixelData.col*10;
        this.specialBitmap=bitmap;

        int bitmapSize = specialBitmap.getWidth();
        // 纹理按色块图大小放大
        specialShader = new BitmapShader(specialBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Scales the texture to the colour-layer size. Example: 50 columns give 500, so a 250-px
        // texture is doubled. The width is used for both axes.
        matrix.preScale(specialSize / (specialBitmap.getWidth() + 0f),specialSize / (specialBitmap.getWidth() + 0f));
        specialShader.setLocalMatrix(matrix);
        specialPaint= new Paint();
        specialPaint.setShader(specialShader);
        specialPaint.setAntiAlias(false);
        specialPaint.setFilterBitmap(false);
        specialPaint.setStyle(Paint.Style.FILL);
        useSpecialBitmap=true;

    }


    public final void redrawColorLayer(){
        // Repaints the whole colour layer: a transparent SRC clear, then paintCell for every
        // filled cell, an alpha-64 dark mark on unfinished cells of the selected number, and white
        // on cells numbered 0.
        if(pixelData!=null){
            if(colorBitmap==null){
                colorBitmap=Bitmap.createBitmap(specialSize, specialSize, Bitmap.Config.ARGB_4444);
                colorCanvas=new Canvas(colorBitmap);
                colorCellSize= ((specialSize + 0.0F) / pixelData.col);
            }
            // Creates the bitmap if needed, then wipes it before the repaint.
            colorCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            for(int i=0;i<pixelData.row;i++){
                for(int j=0;j<pixelData.col;j++){
                    int fillBit=pixelData.nowColorNumList.get(cellIndex(j,i));
                    int num=pixelData.colorNumList.get(cellIndex(j,i));
                        if(fillBit>0){
                            paintCell(j,i);
                        }
                        //标出当前选中数字的未完成格子
                        if(num>0){
                            if((viewModel.selectedIndex.getValue()!=null)&&num==viewModel.selectedIndex.getValue()+1&&(num!=fillBit )){
                                markPaint.setColor(Color.argb(64, 0, 0, 0));

                                colorCanvas.drawRect(j * colorCellSize, i * colorCellSize, (j + 1) * colorCellSize, (i + 1) * colorCellSize, markPaint);
                            }
                        }
                        if(num==0){
                            fillPaint.setColor(Color.WHITE);

                            colorCanvas.drawRect(j * colorCellSize, (i) * colorCellSize, (j + 1) * colorCellSize, (i + 1) * colorCellSize, fillPaint);

                        }

                }
            }
        }
    }

    public final void redrawGreyLayer(){
        // Repaints the grey base. allRectList and greyColorList are indexed by colour index, as
        // selectedIndex is. Each rectangle is in cell units, scaled by greyCellSize, and filled
        // with its grey level at alpha 122. Rectangles of the selected index get an extra
        // alpha-122 black overlay.
        if(pixelData!=null){
            if(greyBitmap==null){
                greyBitmap=Bitmap.createBitmap(greySize, greySize, Bitmap.Config.ARGB_4444);

                greyCanvas=new Canvas(greyBitmap);
                greyCellSize= ((greySize + 0.0F) / pixelData.col);
            }
            greyCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            for(int i=0;i<pixelData.allRectList.size();i++){
                greyCellPaint.setColor(Color.argb(122, pixelData.greyColorList.get(i),pixelData.greyColorList.get(i),pixelData.greyColorList.get(i)));

                for(int j=0;j<pixelData.allRectList.get(i).size();j++){
                    Rect r=pixelData.allRectList.get(i).get(j);
                    float left=r.left*greyCellSize;
                    float right=r.right*greyCellSize;
                    float top=r.top*greyCellSize;
                    float bottom=r.bottom*greyCellSize;
                    greyCanvas.drawRect(left,top,right,bottom, greyCellPaint);
                    if(viewModel.selectedIndex.getValue()!=null&&
                            (viewModel.selectedIndex.getValue()==i) ){
                        markPaint.setColor(Color.argb(122, 0, 0, 0));
                        greyCanvas.drawRect(left,top,right,bottom,markPaint);
                    }

                }
            }
        }
    }

}
