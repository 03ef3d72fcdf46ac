/*
 * Connects a 3D surface view and two view models, held through weak references, to the coloring
 * game. loadModel must run first: it stores the view, parses the model file into colour schemes
 * and queues them to the view. startAnimation, setEffect, reset, startRotation and floodFill read
 * viewRef with no null check. floodFill paints cubes around the selected piece, records painted
 * ids in the save buffer and posts the colours. onFinish writes that buffer to disk and posts a
 * thumbnail. Results reach the view models only through tasks posted to the handler, and are
 * dropped when the needed model is unset or collected.
 */
package coloring;

import compare.DepthComparator;

import java.util.Objects;

import anim.PulseUpdateListener;

import app.pixelcolor.ui2.DispatchRunnable;

import app.dispatch.RunnableTask;

import app.badge.BadgeActionViewModel;
import app.badge.PixelViewModel;

import app.render.CameraParams;
import app.render.RotateEndListener;
import app.render.RotateUpdateListener;

import model.ColorScheme;
import model.Cube;
import model.Vertex;

import scene.EffectType;
import scene.Game;
import scene.SaveBuffer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.elremex.pixel3d.ThreeDSurfaceView;
import com.fenritro.pixelcolor.bean.OrderData;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import app.util.ScreenUtils;

public final class ThreeDManager{
    /**
     * Set here only by loadModel. Being weak, it does not keep the view alive, so get() can return
     * null after the view is gone.
     */
    public WeakReference<ThreeDSurfaceView> viewRef;
    // 关联ViewModel
    public WeakReference<BadgeActionViewModel> finishRef;
    /**
     * Never assigned in this class, so callers must set it before postThumbnail can reach the
     * progress model.
     */
    public WeakReference<PixelViewModel> progressRef;
    /**
     * View model updates are posted here and run on the thread of this handler's looper.
     */
    public final Handler handler;

    public ThreeDManager(Handler handler) {
        this.handler = handler;
    }

    /**
     * Finished orders go to finishRef as ThumbnailTask kind 0 and others to progressRef as kind 1.
     * A null bitmap, or an unset or collected model, drops the thumbnail silently.
     */
    public final void postThumbnail(Bitmap bitmap, OrderData data) {
        if (data.isFinish)
        {
            if (bitmap != null && finishRef != null && finishRef.get() != null)
                handler.post(new ThumbnailTask(this,bitmap, data,0));
        }
        else
        {
            if (bitmap != null && progressRef != null && progressRef.get() != null)
                handler.post(new ThumbnailTask(this,bitmap, data,1));
        }
    }

    /**
     * Posts a RunnableTask of kind 9 with the colour list, but only while the finish model is
     * alive.
     */
    public final void postResults(List<ColorScheme> list) {
        if(finishRef != null && finishRef.get() != null) {
            Runnable task = new RunnableTask(9,this,list);
            handler.post(task);
        }

    }

    /**
     * Wires the view to this manager, copies the base pixels and parses the model file. The
     * resulting schemes are queued to the view as DispatchRunnable kind 4.
     */
    public final void loadModel(ThreeDSurfaceView glView, String name, int mode, Bitmap bitmap, OrderData orderData) {
        viewRef = new WeakReference<>(glView);

        glView.setThreeManager(this);
        glView.orderData = orderData;
        glView.name = name;
        CameraParams cameraParams = glView.renderer;
        cameraParams.pixelBitmap = bitmap;
        if (cameraParams.pixelBitmap != null) {
            // 512 x 512 = 262,144 ints, so the bitmap must be at least 512 pixels in each
            // direction or getPixels throws.
            cameraParams.backPixels = new int[512 * 512];
            cameraParams.pixelBitmap.getPixels(cameraParams.backPixels, 0, 512, 0, 0, 512, 512);
        }

        glView.gameMode.mode = mode;
        Game game = glView.game;
        game.name = name;

        Context context = glView.getContext();
        List<ColorScheme> colors = new ArrayList<>();
        File file = ScreenUtils.getThreeDFile(context, name, ".bin");
        // Each "a:" line "r g b" starts a new scheme, and each later "b:" line "x y z" adds a
        // vertex to it, so the file must open with an "a:" line. Fields must be separated by
        // single spaces. A bad number throws NumberFormatException, which is not caught here.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            ColorScheme scheme = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                if (line.startsWith("b:")) {
                    Vertex vertex = new Vertex();
                    String[] parts = line.substring(2).split(" ");
                    float x = Float.parseFloat(parts[0]);
                    float y = Float.parseFloat(parts[1]);
                    float z = Float.parseFloat(parts[2]);
                    vertex.position[0] = x;
                    vertex.position[1] = y;
                    vertex.position[2] = z;
                    scheme.vertices.add(vertex);
                } else if (line.startsWith("a:")) {
                    scheme = new ColorScheme();
                    colors.add(scheme);
                    String[] parts2 = line.substring(2).split(" ");
                    float x2 = Float.parseFloat(parts2[0]);
                    float y2 = Float.parseFloat(parts2[1]);
                    float z2 = Float.parseFloat(parts2[2]);
                    scheme.color[0] = x2;
                    scheme.color[1] = y2;
                    scheme.color[2] = z2;
                    scheme.color[3] = 1.0f;
                    // The highlight is the colour's luma at half alpha: pure red (1, 0, 0) gives
                    // grey 0.299 in all three channels.
                    float grayscale = (0.299f * x2) + (0.587f * y2) + (0.114f * z2);
                    scheme.highlight[0] = grayscale;
                    scheme.highlight[1] = grayscale;
                    scheme.highlight[2] = grayscale;
                    scheme.highlight[3] = 0.5f;
                }
            }
        } catch (IOException e) {
            // On a read failure, the schemes parsed so far (possibly none) are kept, and the game
            // is still marked ready below.
            e.printStackTrace();
            String message = e.getMessage();
            colors.size();

        }
        game.colors = colors;
        colors.isEmpty();
        game.ready = true;
        // Mode 3 opens the game already solved.
        if (mode == 3) {
            game.solved = true;
        }
        glView.queueEvent(new DispatchRunnable(glView,colors,orderData,4));
    }

    /**
     * Clears the selection and each cube's visited, queued and removed flags, and sorts the cubes
     * with DepthComparator(2). It then animates an int from 0 to the last save-record index over
     * one second, so 51 records run 0 to 50.
     */
    public final void startAnimation() {
        ThreeDSurfaceView glView = this.viewRef.get();
        if(glView!=null) {

            glView.game.selectedIndex = -1;
            for (int i = 0; i < glView.game.cubes.size(); i++) {
                glView.game.cubes.get(i).visited = false;
                glView.game.cubes.get(i).queued = false;
                glView.game.cubes.get(i).removed = false;
            }
            Collections.sort(glView.game.cubes, new DepthComparator(2));
            glView.requestRender();
            int steps = glView.game.saveBuffer.records.size() - 1;
            ValueAnimator animator = ValueAnimator.ofInt(0, steps).setDuration(1000);
            animator.addUpdateListener(new PulseUpdateListener(glView,4));
            animator.start();
        }
    }

    /**
     * Only mode 1 saves, and only when the save buffer is dirty; in other modes the method just
     * stores the new order data.
     */
    public final void onFinish(OrderData data) {
        if (viewRef == null) return;

        ThreeDSurfaceView threeDSurfaceView = viewRef.get();
        if (threeDSurfaceView == null) return;
        threeDSurfaceView.orderData = data;
        if (threeDSurfaceView.gameMode.mode == 1) {
            Game game = threeDSurfaceView.game;
            Context context = threeDSurfaceView.getContext();
            if (game.saveBuffer.dirty) {
                SaveBuffer saveBuffer = game.saveBuffer;
                File file = ScreenUtils.getThreeDFile(context, game.name, "s");
                // Each record is written in list order as a two-byte big-endian short to the
                // game's file with suffix "s". dirty is cleared only after a full write and flush,
                // so a failed write leaves it set for the next call.
                try (DataOutputStream stream = new DataOutputStream(new FileOutputStream(file))) {
                    for (Short record : (ArrayList<Short>) saveBuffer.records) {
                        stream.writeShort(record.shortValue());
                    }
                    stream.flush();
                    saveBuffer.dirty = false;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // When needsSync is set the thumbnail is not posted now. busy marks it
                // for later.
                if (threeDSurfaceView.needsSync) {
                    // Runs whether or not the write succeeded, and requireNonNull throws if
                    // loadModel was given a null bitmap.
                    Objects.requireNonNull(threeDSurfaceView.renderer.pixelBitmap);
                    threeDSurfaceView.busy = true;
                } else {
                    Objects.requireNonNull(threeDSurfaceView.renderer.pixelBitmap);
                    threeDSurfaceView.threeManager.postThumbnail(threeDSurfaceView.renderer.pixelBitmap, threeDSurfaceView.orderData);
                }
            } else {
                OrderData orderData = threeDSurfaceView.orderData;
                boolean isFinished = orderData.isFinish;
            }
        }
    }

    public final void setEffect(EffectType type) {
        ThreeDSurfaceView surfaceView = viewRef.get();
        if(surfaceView!=null)
            surfaceView.setEffectType(type);
    }

    /** Drops a cube picked in bucket or boom mode that has not been applied yet. */
    public final void reset() {
        ThreeDSurfaceView view = viewRef.get();
        if (view != null) {
            view.selectedPiece = null;
        }
    }

    /**
     * Animates from 0 to -180 over 1066 ms. The update listener gets the eye X and Z read at the
     * start (ay holds eyeZ), and the end listener gets both negated.
     */
    public final void startRotation() {
        ThreeDSurfaceView view = viewRef.get();
        if(view!=null) {
            float ax = view.camera.eyeX;
            float ay = view.camera.eyeZ;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, -180.0f).setDuration(1066);
            animator.addUpdateListener(new RotateUpdateListener(view,ax,ay));
            animator.addListener(new RotateEndListener(view,-ax,-ay));
            animator.start();
        }
    }

    /**
     * Does nothing without a selected piece. The branch depends on effectType's ordinal, so
     * reordering EffectType changes which effect runs. Any ordinal other than 1 or 2 paints
     * nothing, but the colours are still posted and the selection cleared.
     */
    public final void floodFill() {
        ThreeDSurfaceView view = viewRef.get();
        if(view!=null && view.selectedPiece!=null) {
            int ordinal = view.gameMode.effectType.ordinal();
            Game game = view.game;
            if (ordinal == 1) {
                // Paint every cube reachable from the selected one through cubes of the same colour
                Cube start = view.selectedPiece;
                LinkedList<Cube> queue = new LinkedList<>();
                queue.offer(start);
                Cube[][][] cells = game.cells;
                int sizeX = cells.length;
                int sizeY = cells[0].length;
                int sizeZ = cells[0][0].length;
                // Holds only the start scheme's cubes, at their grid positions, in a grid the size
                // of game.cells. Each cell is nulled when its cube is queued, so no cube is queued
                // twice; the start is nulled first because it is already queued.
                Cube[][][] sameScheme = (Cube[][][]) Array.newInstance(Cube.class, new int[]{sizeX, sizeY, sizeZ});
                for (Cube cube : (ArrayList<Cube>) start.scheme.cubes) {
                    int[] p = cube.position;
                    sameScheme[p[0]][p[1]][p[2]] = cube;
                }
                int[] startPos = start.position;
                sameScheme[startPos[0]][startPos[1]][startPos[2]] = null;
                ColorScheme scheme = start.scheme;
                while (!queue.isEmpty()) {
                    Cube current = queue.poll();
                    if (current.paint(scheme, true) == 1) {
                        game.saveBuffer.addRecord(current.id);
                    }
                    int[] p = current.position;
                    int cx = p[0];
                    int cy = p[1];
                    int cz = p[2];
                    // All 26 neighbours count, diagonals included: from (2,2,2), a same-scheme
                    // cube at (3,3,3) is reached. The zero offset finds the current cell already
                    // null.
                    for (int dx = -1; dx <= 1; dx++) {
                        for (int dy = -1; dy <= 1; dy++) {
                            for (int dz = -1; dz <= 1; dz++) {
                                int x = cx + dx;
                                int y = cy + dy;
                                int z = cz + dz;
                                Cube[][][] grid = game.cells;
                                if (Game.inBounds(x, y, z, grid.length, grid[0].length, grid[0][0].length)) {
                                    Cube next = sameScheme[x][y][z];
                                    if (next != null) {
                                        queue.offer(next);
                                        sameScheme[x][y][z] = null;
                                    }
                                }
                            }
                        }
                    }
                }
                // Only the start's scheme is refreshed, once, after the whole fill.
                game.updateScheme(start.scheme);
                view.renderer.capturing = true;
            } else if (ordinal == 2) {
                // Paint the surrounding 3x3x3 block plus the cubes two steps away along each axis
                Cube center = view.selectedPiece;
                // A set, so a scheme hit by several painted cubes is refreshed only once below.
                HashSet<ColorScheme> touched = new HashSet<>();
                int[] pos = center.position;
                int px = pos[0];
                int py = pos[1];
                int pz = pos[2];
                SaveBuffer saveBuffer = game.saveBuffer;
                // Covers 27 cells including the centre, and the far list adds 6, so at most 33
                // cubes are painted, each with its own scheme rather than the centre's. Empty and
                // out-of-grid cells are skipped, which lowers the count near edges.
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dz = -1; dz <= 1; dz++) {
                            int x = px + dx;
                            int y = py + dy;
                            int z = pz + dz;
                            Cube[][][] grid = game.cells;
                            if (Game.inBounds(x, y, z, grid.length, grid[0].length, grid[0][0].length)) {
                                Cube neighbour = game.cells[x][y][z];
                                // Only cubes whose paint returns 1 are recorded and mark their
                                // scheme for a refresh.
                                if (neighbour != null && neighbour.paint(neighbour.scheme, true) == 1) {
                                    saveBuffer.addRecord(game.cells[x][y][z].id);
                                    touched.add(game.cells[x][y][z].scheme);
                                }
                            }
                        }
                    }
                }
                int[][] farOffsets = {{px - 2, py, pz}, {px + 2, py, pz}, {px, py - 2, pz}, {px, py + 2, pz},
                        {px, py, pz - 2}, {px, py, pz + 2}};
                for (int i = 0; i < 6; i++) {
                    int[] target = farOffsets[i];
                    Cube[][][] grid = game.cells;
                    if (Game.inBounds(target[0], target[1], target[2], grid.length, grid[0].length, grid[0][0].length)) {
                        Cube far = game.cells[target[0]][target[1]][target[2]];
                        if (far != null && far.paint(far.scheme, true) == 1) {
                            saveBuffer.addRecord(game.cells[target[0]][target[1]][target[2]].id);
                            touched.add(game.cells[target[0]][target[1]][target[2]].scheme);
                        }
                    }
                }
                for (ColorScheme scheme : touched) {
                    game.updateScheme(scheme);
                }
                view.renderer.capturing = true;
            }
            // Reached for every effect kind, including ones that painted nothing.
            view.threeManager.postResults(view.game.colors);
            view.selectedPiece=null;
            view.requestRender();
        }
    }
}
