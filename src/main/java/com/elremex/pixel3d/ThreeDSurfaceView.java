/*
 * Hosts a 3D cube-colouring game on an OpenGL ES 2.0 surface that redraws only on request. It
 * builds the renderer, camera, game and mode state once in the constructor, then turns touch input
 * into game actions. A tap casts a ray through the touch point and paints or selects the nearest
 * cube it hits. A long press followed by a drag paints every cube along the finger's path, and a
 * plain drag rotates the camera. Two fingers pan and zoom instead. Paint outcomes reach the
 * ThreeDManager as tasks posted to its handler, and result 1 sets needsSync, which ACTION_UP turns
 * into renderer.capturing.
 */
package com.elremex.pixel3d;

import common.GameConfig;

import coloring.AddLongCircleTask;
import coloring.ShowAdTask;
import coloring.StateUpdateTask;
import coloring.ThreeDManager;

import graphics.RayUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.fenritro.pixelcolor.bean.OrderData;

import app.render.EglConfigChooser;
import app.render.CameraParams;

import model.BoundingBox;
import model.ColorScheme;
import model.Cube;

import scene.EffectType;
import scene.Game;
import game.GameMode;
import scene.Rotation;

import java.lang.ref.Reference;
import java.util.ArrayList;

import util.ActionResult;

public class ThreeDSurfaceView extends GLSurfaceView {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Built with this view and installed as the GL renderer; touch handling reads its view size,
     * matrices, zoom, halfWidth and pan offsets.
     */
    public final CameraParams renderer;
    public final Rotation camera;
    public final Game game;
    public final GameMode gameMode;
    public boolean firstDrag;
    public ThreeDManager threeManager;
    public float density;
    public OrderData orderData;
    /**
     * Set by handleTouchAt when a paint returns 1 and read on ACTION_UP; nothing in this class
     * clears it.
     */
    public volatile boolean needsSync;
    public volatile boolean busy;
    /**
     * Set when a second pointer arrives without a single-finger touch in progress; it blocks pinch
     * moves until ACTION_UP clears it.
     */
    public boolean multiTouchStarted;

    public float lastTouchX;
    public float lastTouchY;
    public float pinchCenterX;
    public float pinchCenterY;
    public float pinchDistance;
    /**
     * 0 after ACTION_UP, 1 after ACTION_DOWN, the pointer count after ACTION_POINTER_DOWN and one
     * less after ACTION_POINTER_UP; 1 is the only state that records a pinch baseline.
     */
    public int touchState;

    public long touchDownTime;
    public boolean dragged;
    public boolean longPressed;
    /**
     * Minimum milliseconds between ACTION_DOWN and a move event for the touch to count as a long
     * press; it is checked only on ACTION_MOVE, so a hold with no move event never triggers it.
     */
    public final int longPressDelayMs;
    public float dragScale;
    /**
     * Last cube hit while the effect type's ordinal is 1 or 2.
     */
    public Cube selectedPiece;

    public ValueAnimator animator;
    public float defaultZoom;
    public float tiltAngle;
    public float spinAngle;
    public float minTilt;
    public float maxTilt;
    public float tiltLimit;
    public ValueAnimator snapAnimator;
    public final float screenWidth;
    public final float screenHeight;
    public String name;

    public ThreeDSurfaceView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        firstDrag = true;
        renderer = new CameraParams(this);
        camera = new Rotation();
        game = new Game();
        gameMode = new GameMode();
        longPressDelayMs = 180;
        dragScale = 1.0F;
        defaultZoom = 2.5F;
        minTilt = -30.0F;
        maxTilt = 30.0F;
        tiltLimit = 30.0F;
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // GLSurfaceView requires the client version and config chooser to be set before
        // setRenderer, and setRenderMode only after it, so these calls must stay in this order.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(new EglConfigChooser());
        setRenderer(renderer);
        // Frames are drawn only when requestRender is called, which is why every state change
        // below asks for one.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        
        camera.zoomEnabled = true;
    }

    public void setThreeManager(ThreeDManager manager) { threeManager = manager; }

    public Rotation getCamera() {
        return camera;
    }

    public Game getGame() {
        return game;
    }

    public GameMode getGameMode() {
        return gameMode;
    }
    
    public String getName() {
        return name;
    }

    /**
     * Marks as chosen every cube whose scheme is the same object as the newly selected colour (a
     * reference comparison), clears the rest, then redraws.
     */
    public void setColorIndex(int index) {
        game.selectedColor = (ColorScheme) game.colors.get(index);
        for (int i = 0; i < game.cubes.size(); i++) {
            Cube cube = (Cube) game.cubes.get(i);
            cube.chosen = cube.scheme == game.selectedColor;
        }
        requestRender();
    }

    /**
     * Changes what the next hit does in handleTouchAt and enables long press only for NORMAL; it
     * does not redraw.
     */
    public void setEffectType(EffectType type) {
        gameMode.effectType = type;
    }

    /** Shared touch handling for tap and long press. Returns the ActionResult code. */
    public final int handleTouchAt(float tx, float ty) {
        ArrayList<Cube> cubeList = game.cubes;
        int w = renderer.viewWidth;
        int h = renderer.viewHeight;
        float[] viewMatrix = renderer.viewMatrix;
        float[] projectionMatrix = renderer.projectionMatrix;
        // The same screen point is unprojected with 0 and then 1 as the last argument, and the
        // difference of the two points gives the ray direction.
        float[] rayOrigin = RayUtils.computeRay2D(w, h, viewMatrix, projectionMatrix, tx, ty, 0.0f);
        float[] rayTarget = RayUtils.computeRay2D(w, h, viewMatrix, projectionMatrix, tx, ty, 1.0f);
        float[] rayDir = GameConfig.subtract(rayTarget, rayOrigin);
        float rl = Matrix.length(rayDir[0], rayDir[1], rayDir[2]);
        // Normalising makes each t a world-space distance along the ray, so closestDist compares
        // fairly across cubes.
        rayDir[0] /= rl; rayDir[1] /= rl; rayDir[2] /= rl;

        float closestDist = Float.MAX_VALUE;
        Cube selectedCube = null;
        for (Cube cube : cubeList) {

            // Lazily build the cube's world-space bounding box
            if (cube.boundingBox == null) {
                String cubeName = String.valueOf(cube.index);
                float left = -0.035714287F;
                float right = 0.035714287F;
                float bottom = -0.035714287F;
                float top = 0.035714287F;
                float front = -0.035714287F;
                float back = 0.035714287F;
                float[] minVec = {left, bottom, front, 1.0f};
                float[] maxVec = {right, top, back, 1.0f};
                // Android's Matrix.multiplyMV leaves the result undefined if the output and input
                // vectors overlap, hence the clone.
                Matrix.multiplyMV(minVec, 0, cube.modelMatrix, 0, minVec.clone(), 0);
                Matrix.multiplyMV(maxVec, 0, cube.modelMatrix, 0, maxVec.clone(), 0);
                cube.boundingBox = new BoundingBox(cubeName, minVec[0], maxVec[0], minVec[1], maxVec[1], minVec[2], maxVec[2]);
            }
            BoundingBox bbox = cube.boundingBox;

            // Ray/box slab intersection
            float[] temp = GameConfig.subtract(bbox.min, rayOrigin);
            float[] tMin = new float[]{temp[0] / rayDir[0], temp[1] / rayDir[1], temp[2] / rayDir[2]};
            temp = GameConfig.subtract(bbox.max, rayOrigin);
            float[] tMax = new float[]{temp[0] / rayDir[0], temp[1] / rayDir[1], temp[2] / rayDir[2]};
            float[] t1 = new float[]{Math.min(tMin[0], tMax[0]), Math.min(tMin[1], tMax[1]), Math.min(tMin[2], tMax[2])};
            float[] t2 = new float[]{Math.max(tMin[0], tMax[0]), Math.max(tMin[1], tMax[1]), Math.max(tMin[2], tMax[2])};
            // Index 0 holds the entry distance (largest near value) and index 1 the exit distance
            // (smallest far value).
            float[] tNear = new float[]{Math.max(Math.max(t1[0], t1[1]), t1[2]), Math.min(Math.min(t2[0], t2[1]), t2[2])};

            // The box counts only if entry lies ahead of the ray origin and before exit; the
            // nearest such box wins.
            if (tNear[0] > 0.0f && tNear[0] <= tNear[1] && tNear[0] < closestDist) {
                closestDist = tNear[0];
                selectedCube = cube;
            }
        }

        // Stays 4 unless a paint runs, so a miss, a locked cube and effect ordinals 1 and 2 all
        // return 4 even when a cube was hit.
        int result = 4;
        if (selectedCube != null) {
            if (!selectedCube.locked) {
                int mode = gameMode.effectType.ordinal();
                if (mode != 0) {
                    if (mode == 1 || mode == 2) {
                        ThreeDManager manager = threeManager;
                        // Each post to the manager's handler happens only while finishRef still
                        // holds a live referent.
                        Reference activityRef = manager.finishRef;
                        if (activityRef != null && activityRef.get() != null) {
                            StateUpdateTask task = new StateUpdateTask(manager, 0);
                            manager.handler.post(task);
                        }
                        selectedPiece = selectedCube;
                    }
                } else {
                    ColorScheme selectedColor = game.selectedColor;
                    // When the outcome's ActionResult ordinal is 0, the cube id goes into
                    // saveBuffer and progress is updated for the selected colour.
                    result = selectedCube.paint(selectedColor, false);
                    if (ActionResult.ordinal(result) == 0) {
                        game.saveBuffer.addRecord(selectedCube.id);
                        game.updateProgress(game.selectedColor);
                    }
                }
            }
        }

        // Result 1 posts the colour results and sets needsSync, which the next ACTION_UP turns
        // into renderer.capturing.
        if (result == 1) {
            threeManager.postResults(game.colors);
            needsSync = true;
        } else if (result == 2) {
            ThreeDManager manager = threeManager;
            Reference activityRef = manager.finishRef;
            if (activityRef != null && activityRef.get() != null) {
                StateUpdateTask task = new StateUpdateTask(manager, 1);
                manager.handler.post(task);
            }
        }
        return result;
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Input is still consumed while either animator exists or the game state is not 1, so
        // ignored touches do not fall through to other views.
        if (animator != null || snapAnimator != null || gameMode.state != 1) return true;

        if (event.getPointerCount() == 1) {
            float touchX = event.getX();
            float touchY = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                    touchState = 1;
                    // Start time for the long-press check.
                    touchDownTime = System.currentTimeMillis();
                    dragged = false;
                    longPressed = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Step size for long-press drag, scaled by current zoom
                    float zoomScale = renderer.zoom;
                    // renderer.viewWidth is an int, so width / 144 is integer division before the zoom
                    // is applied: width 1080 gives 7, not 7.5, and with zoom 2.0 the step is 14
                    // px.
                    float cubiePx = renderer.viewWidth / 144 * zoomScale;
                    dragScale = cubiePx;

                    float deltaX = touchX - lastTouchX;
                    float deltaY = touchY - lastTouchY;
                    // Deltas are converted to density-independent pixels before the slop test.
                    float densityFactor = getContext().getResources().getDisplayMetrics().density;
                    float scaledDeltaX = deltaX / densityFactor;
                    float scaledDeltaY = deltaY / densityFactor;

                    int touchedCube = 0;
                    if (!dragged) {
                        // Detect drag after touch slop
                        float deltaMag = scaledDeltaX * scaledDeltaX + scaledDeltaY * scaledDeltaY;
                        // The threshold is squared, so a drag needs a radius over sqrt(12) ≈ 3.46
                        // dp from the down point, since lastTouch does not move until dragging
                        // starts.
                        if (deltaMag > 12.0f) dragged = true;

                        // Detect long press (hold without moving)
                        if (!longPressed && gameMode.effectType == EffectType.NORMAL && System.currentTimeMillis() - touchDownTime >= longPressDelayMs) {
                            longPressed = true;
                            int tapResult = handleTouchAt(touchX, touchY);
                            if (tapResult == 1) {
                                ThreeDManager manager = threeManager;
                                // Example: screen width 1080 and zoom 2.0 give a radius of 1080 ×
                                // 2 / 28 ≈ 77.1 px.
                                float radius = renderer.zoom * screenWidth / 28.0f;
                                Reference activityRef = manager.finishRef;
                                if (activityRef != null && activityRef.get() != null) {
                                    AddLongCircleTask task = new AddLongCircleTask(manager, touchX, touchY, radius);
                                    manager.handler.post(task);
                                }
                            }
                            // Any result other than 4 means a paint was attempted on an unlocked
                            // cube.
                            touchedCube = tapResult == 4 ? 0 : 1;
                            // Only request render if a cube was touched and no drag started
                            if (!dragged && touchedCube != 0) requestRender();
                        }
                    }

                    if (dragged) {

                        if (deltaX != 0 || deltaY != 0) {
                            // Long-press drag: paint every cube along the path in steps of dragScale
                            if (longPressed) {
                                // The step along the dominant axis is dragScale long and the minor
                                // axis follows the ratio. Example: delta (30,10) with dragScale 14
                                // gives a ratio of 3, so the step is (14, 4.67).
                                float stepX = 0.0F;
                                float stepY;
                                if (deltaX == 0.0F) {
                                    stepY = Math.signum(deltaY) * dragScale;
                                } else if (deltaY == 0.0F) {
                                    stepX = Math.signum(deltaX) * dragScale;
                                    stepY = 0.0F;
                                } else {
                                    float stepRatio = deltaX / deltaY;
                                    if (Math.abs(stepRatio) <= 1.0F) {
                                        stepY = Math.signum(deltaY) * dragScale;
                                        stepX = stepRatio * stepY;
                                    } else {
                                        stepX = Math.signum(deltaX) * dragScale;
                                        stepY = stepX / stepRatio;
                                    }
                                }
                                float cx = lastTouchX;
                                float cy = lastTouchY;

                                // Walks from the last point toward the current one, painting at
                                // each step, and stops once either remaining component's sign
                                // differs from the total delta's; a zero component stays zero
                                // because its step is zero.
                                while (true) {
                                    float dxRemaining = touchX - cx;
                                    float dyRemaining = touchY - cy;
                                    if (Math.signum(dxRemaining) != Math.signum(deltaX) || Math.signum(dyRemaining) != Math.signum(deltaY)) {
                                        break;
                                    }

                                    int tr = handleTouchAt(cx, cy);
                                    // touchedCube stays 1 once any step touched a cube.
                                    if (tr != 4 || touchedCube != 0) {
                                        touchedCube = 1;
                                    }

                                    cx += stepX;
                                    cy += stepY;
                                }

                                // The exact current point is painted too, since the steps may stop
                                // short of it.
                                int finalTr = handleTouchAt(touchX, touchY);
                                if (finalTr != 4 || touchedCube != 0) {
                                    requestRender();
                                }
                            } else {
                                float viewSize = renderer.halfWidth;
                                float dragRadiusX = deltaX / viewSize;
                                // Dragging across halfWidth pixels turns the camera by π/2.
                                // Example: halfWidth 540 and a 54 px drag give 0.1 × π/2 ≈ 0.157
                                // rad.
                                float rotX = (float) ((double) dragRadiusX * Math.PI / 2.0);
                                float dragRadiusY = deltaY / viewSize;
                                float rotY = (float) ((double) dragRadiusY * Math.PI / 2.0);
                                // Holds the camera's monitor during rotate, so other code locking
                                // the same object sees the rotation as a whole.
                                synchronized (camera) {
                                    if (rotX != 0 || rotY != 0) {
                                        camera.rotate(rotX, rotY);
                                    }
                                }
                                // The ad task is posted at most once per view, on the first
                                // rotation or pinch with a manager set; the flag clears even if
                                // finishRef is dead.
                                if (firstDrag) {
                                    ThreeDManager manager = threeManager;
                                    if (manager != null) {
                                        firstDrag = false;
                                        Reference activityRef = manager.finishRef;
                                        if (activityRef != null && activityRef.get() != null) {
                                            ShowAdTask task = new ShowAdTask(manager, false, 0);
                                            manager.handler.post(task);
                                        }
                                    }
                                }
                                requestRender();
                            }
                            // Updated only after a drag has moved, so before that, deltas and slop
                            // are measured from the down point.
                            lastTouchX = touchX;
                            lastTouchY = touchY;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    touchState = 0;
                    multiTouchStarted = false;
                    int tapResult = 0;
                    // A release counts as a tap only if no drag or multi-touch happened, and it
                    // runs the hit test again at the release point.
                    if (!dragged && handleTouchAt(touchX, touchY) != 4) {
                        tapResult = 1;
                    }
                    if (needsSync) {
                        renderer.capturing = true;
                    }
                    if (needsSync || tapResult != 0) {
                        requestRender();
                    }
                    break;
            }
        } else if (event.getPointerCount() > 1 && gameMode.state == 1) {
            // Any multi-touch marks the gesture as dragged, so its final release is not treated as
            // a tap.
            dragged = true;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The pinch baseline is recorded only when the second finger joins a
                    // single-finger touch; otherwise pinch moves stay blocked.
                    if (touchState == 1) {
                        pinchCenterX = (event.getX(0) + event.getX(1)) / 2;
                        pinchCenterY = (event.getY(0) + event.getY(1)) / 2;
                        float distance1 = event.getX(0) - event.getX(1);
                        float distance2 = event.getY(0) - event.getY(1);
                        pinchDistance = (float) Math.sqrt(distance1 * distance1 + distance2 * distance2);
                    } else {
                        multiTouchStarted = true;
                    }
                    touchState = event.getPointerCount();
                    break;
                case MotionEvent.ACTION_MOVE:

                    if (multiTouchStarted) break;
                    float distance1 = event.getX(0) - event.getX(1);
                    float distance2 = event.getY(0) - event.getY(1);
                    float currentDist = (float) Math.sqrt(distance1 * distance1 + distance2 * distance2);
                    // Ratio of the current finger distance to the previous one; the baseline is
                    // reset below, so zoom is applied step by step.
                    float scale = currentDist / pinchDistance;
                    float curCenterX = (event.getX(0) + event.getX(1)) / 2;
                    float curCenterY = (event.getY(0) + event.getY(1)) / 2;
                    // Pan by the movement of the pinch center
                    float viewSize = renderer.halfWidth;
                    // Centre movement is divided by halfWidth and added to the renderer's current
                    // pan.
                    float panY = (curCenterY - pinchCenterY) / viewSize;
                    renderer.setPan(
                        renderer.touchX + (curCenterX - pinchCenterX) / viewSize,
                        renderer.touchY + panY
                    );
                    // Zoom by the change in pinch distance
                    renderer.setZoom(renderer.zoom * scale, false);
                    if (firstDrag) {
                        ThreeDManager manager = threeManager;
                        if (manager != null) {
                            firstDrag = false;
                            Reference activityRef = manager.finishRef;
                            if (activityRef != null && activityRef.get() != null) {
                                ShowAdTask task = new ShowAdTask(manager, false, 0);
                                manager.handler.post(task);
                            }
                        }
                    }
                    requestRender();
                    pinchDistance = currentDist;
                    pinchCenterX = curCenterX;
                    pinchCenterY = curCenterY;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The pointer count still includes the lifting finger, and only indices 0 and
                    // 1 are checked here.
                    int pointerIndex = event.getActionIndex();
                    if (event.getPointerCount() == 2) {
                        float[] remainingX = new float[2];
                        float[] remainingY = new float[2];
                        int index = 0;
                        for (int i = 0; i < 2; i++) {
                            if (i != pointerIndex) {
                                remainingX[index] = event.getX(i);
                                remainingY[index] = event.getY(i);
                                index++;
                            }
                        }
                        // The remaining finger becomes the drag origin, so a following one-finger
                        // drag does not jump.
                        lastTouchX = remainingX[0];
                        lastTouchY = remainingY[0];
                    }
                    // Leaves 1 after two fingers become one, so a new second finger records a
                    // fresh pinch baseline.
                    touchState = event.getPointerCount() - 1;
                    break;
            }
        }
        return true;
    }
    
    /**
     * Returns the angle of (x, y) measured counter-clockwise from +x in (0, 2π]: (0,1) gives π/2,
     * (0,-1) gives 3π/2, and (1,0) gives 2π because y is not positive. A zero vector yields NaN
     * from 0/0.
     */
    public static double polarAngle(float x, float y) {
        double magnitude = Math.sqrt(x * x + y * y);
        double angle = Math.acos(x / magnitude);
        if (y > 0.0f) {
            return angle;
        }
        return 6.283185307179586 - angle;
    }
}
