/*
 * Robolectric tests of the 3D editor, its boosters, its finish screen and the 3D tutorial, all on
 * the bundled picture cube_01. open reaches it the way a user would, through tapInLibrary, and
 * then plays the surface start with surface. centre projects a cube through the mvpMatrix of the
 * last drawn frame, so a frame must be drawn before front, centre or tap are used. State carries
 * between calls in AppPrefs (tool counts, badge counters, the watermark flag) and in files (the
 * save file, thumbnails, the shared image), which is why tests compare counts before and after an
 * action. finishPicture writes a save file with all but one cube painted and then paints the last
 * one, so that later tests start on the finish screen.
 */
package com.fenritro.pixelcolor;

import static com.fenritro.pixelcolor.Screens.current;
import static com.fenritro.pixelcolor.Screens.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import app.pixelcolor.ui2.ColorListFragment;
import app.pixelcolor.ui2.HomeTabsFragment;
import app.pixelcolor.ui2.OrderListFragment;
import app.pixelcolor.ui2.TutorialPageFragment;
import app.pixelcolor.ui3.AppPrefs;
import com.elremex.pixel3d.ThreeDSurfaceView;
import com.fenritro.pixelcolor.bean.BaseIcon;
import com.fenritro.pixelcolor.fragment.EditThreeFragment;
import com.fenritro.pixelcolor.fragment.FinishThreeFragment;
import com.fenritro.pixelcolor.fragment.MainFragment;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.List;
import model.Cube;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import ui.ThumbnailDialogFragment;
import app.util.ScreenUtils;

/**
 * The 3D editor with its boosters, its finish screen (replay, save, share, watermark) and the
 * 3D tutorial.
 * Robolectric gives a GLSurfaceView no surface, so its GL thread never calls the renderer: the
 * tests make the calls the GL thread would make (onSurfaceCreated, onSurfaceChanged, onDrawFrame)
 * on the view's own renderer. Everything else goes through the app: taps are MotionEvents sent to
 * the view, tools and colours are clicks on the screen's buttons and palette.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Edit3dTest {
    /** Library -> the "3D" tab -> the bundled 3D picture, then the GL surface's start is played. */
    static EditThreeFragment open(Activity main) {
        // The cast assumes the tap led to the editor; for a finished picture tapInLibrary returns
        // the finish screen instead.
        EditThreeFragment edit = (EditThreeFragment) tapInLibrary(main);
        // Surface's calls are the first the renderer receives, and they give each cube the matrix
        // that taps rely on.
        surface(edit.binding.pixelView);
        return edit;
    }

    /** Taps the bundled 3D picture in the Library's "3D" tab; a started one asks first: "Continue". */
    static Fragment tapInLibrary(Activity main) {
        // The current fragment must be the main screen, which holds the Library fragment.
        HomeTabsFragment library = ((MainFragment) current(main)).homeTabsFragment;
        library.binding.tabLayout.getTabAt(2).view.performClick();
        // Lets the pager create the tab's list fragment before it is searched for.
        Screens.settle(500);
        OrderListFragment tab = null;
        // Each tab page is a child fragment, and the 3D list is the one whose "index" argument is
        // 2; if several match, the last one wins.
        for (Fragment f : library.getChildFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && f.getArguments().getInt("index") == 2) tab = (OrderListFragment) f;
        }
        int position = -1;
        // Finds cube_01's adapter position, or -1 if it is absent, in which case the scroll and
        // lookup below fail.
        for (int i = 0; i < tab.adapter.getData().size(); i++) {
            if (tab.adapter.getData().get(i).name.equals("cube_01")) position = i;
        }
        // Scrolls first so that the row gets a view holder; otherwise the lookup would return
        // null.
        tab.binding.recyclerView.scrollToPosition(position);
        Screens.settle(300);
        tab.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.settle(500);
        // The sheet is looked up in the list fragment's own child manager, and its panel is the
        // "Continue" action.
        ThumbnailDialogFragment started = (ThumbnailDialogFragment) tab.getChildFragmentManager().findFragmentByTag("LONG_PRESS_DIALOG");
        if (started != null) {
            started.binding.panelLayout.performClick();
        }
        // Covers the navigation and the editor's loading of the model.
        Screens.settle(1500);
        return current(main);
    }

    static void surface(ThreeDSurfaceView view) {
        // Same order as the GL thread: created, then changed with the view's laid-out size, then
        // one frame that fills each cube's mvpMatrix.
        view.renderer.onSurfaceCreated(null, null);
        view.renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        view.renderer.onDrawFrame(null);
        Screens.settle(300);
    }

    /** The cube's centre on the view (x, y) and its depth (NDC z), from the matrices of the last frame. */
    static float[] centre(ThreeDSurfaceView view, Cube cube) {
        // Transforms the cube's model origin (0, 0, 0, 1) into clip space.
        float[] p = new float[4];
        Matrix.multiplyMV(p, 0, cube.mvpMatrix, 0, new float[] {0, 0, 0, 1}, 0);
        // After the divide by w, NDC x and y run from -1 to 1. x maps to (ndc + 1) / 2 · width,
        // and y is flipped because view y grows downward; for example, NDC (0, 1) lands at (width
        // / 2, 0).
        return new float[] {(p[0] / p[3] + 1) / 2 * view.renderer.viewWidth,
                (1 - p[1] / p[3]) / 2 * view.renderer.viewHeight, p[2] / p[3]};
    }

    /** The cube nearest the camera: nothing covers its centre. */
    static Cube front(ThreeDSurfaceView view) {
        // Keeps the cube with the smallest NDC z; ties keep the earlier cube, and an empty list
        // returns null. centre is recomputed for both cubes on each comparison.
        Cube best = null;
        for (Cube cube : view.game.cubes) {
            if (best == null || centre(view, cube)[2] < centre(view, best)[2]) best = cube;
        }
        return best;
    }

    static void tap(ThreeDSurfaceView view, Cube cube) {
        // The down and the up at the same point form one tap on the cube's centre; a nearer cube
        // covering that point would take the hit, which is why the tests tap front.
        float[] c = centre(view, cube);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c[0], c[1], 0));
        Screens.settle(300);
        view.renderer.onDrawFrame(null);   // the frame the view asks for (it captures the thumbnail after a paint)
        Screens.settle(300);
    }

    /** Taps the palette entry of the colour (1-based name, as the palette shows it). */
    static void pickColour(EditThreeFragment edit, int index) {
        // The palette pages are child fragments of the editor, and each entry's name is the
        // 1-based colour number, so index 0 matches "1".
        for (Fragment page : edit.getChildFragmentManager().getFragments()) {
            if (page instanceof ColorListFragment) {
                ColorListFragment list = (ColorListFragment) page;
                for (int i = 0; i < list.adapter.getData().size(); i++) {
                    if (((BaseIcon) list.adapter.getData().get(i)).name.equals(String.valueOf(index + 1))) {
                        list.binding.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
                        Screens.settle(200);
                        return;
                    }
                }
            }
        }
        // Reached only when no page holds an entry with that name.
        throw new AssertionError("no palette entry " + index);
    }

    static int painted(ThreeDSurfaceView view) {
        int n = 0;
        // Counts only the cubes painted with their own colour; cubes painted wrongly are not
        // counted.
        for (Cube cube : view.game.cubes) if (cube.correct) n++;
        return n;
    }

    @SuppressWarnings("unchecked")
    static BaseIcon icon(EditThreeFragment edit, int index) {
        // hintCount holds one BaseIcon per colour in palette order, and its percent is the painted
        // share of that colour.
        return ((List<BaseIcon>) edit.badgeViewModel.hintCount.getValue()).get(index);
    }

    @Test
    public void loadsTheBundledModel() throws Exception {
        Activity main = Screens.startMain();
        EditThreeFragment edit = open(main);
        ThreeDSurfaceView view = edit.binding.pixelView;
        Screens.save(main, "h10-edit3d");
        // cube_01.bin: red 22 cubes, cream 9, blue 5; the palette lists the three colours, the first selected
        assertEquals(3, view.game.colors.size());
        // 22 + 9 + 5 = 36 cubes across the three colours.
        assertEquals(36, view.game.cubes.size());
        assertEquals(22, view.game.colors.get(0).cubes.size());
        assertEquals(3, ((List<?>) edit.badgeViewModel.hintCount.getValue()).size());
        // hintLevel holds the selected palette index, 0 at the start.
        assertEquals(Integer.valueOf(0), edit.badgeViewModel.hintLevel.getValue());
        assertEquals(0, painted(view));
    }

    @Test
    public void tapPaintsThePickedCubeOnlyWithItsColour() throws Exception {
        Activity main = Screens.startMain();
        EditThreeFragment edit = open(main);
        ThreeDSurfaceView view = edit.binding.pixelView;
        // The front cube, because no other cube covers its centre.
        Cube cube = front(view);
        int own = view.game.colors.indexOf(cube.scheme);
        // Picks a colour that is not the cube's own: own 2 gives (2 + 1) % 3 = 0.
        pickColour(edit, (own + 1) % 3);
        tap(view, cube);
        assertTrue(cube.wrong);
        assertFalse(cube.correct);
        // A wrong paint leaves the colour's progress at zero.
        assertEquals(0f, icon(edit, own).percent, 0f);
        pickColour(edit, own);
        tap(view, cube);
        assertTrue(cube.correct);
        assertEquals(1, painted(view));
        // One correct cube of its colour; for a red cube that is 1 / 22.
        assertEquals(1f / cube.scheme.cubes.size(), icon(edit, own).percent, 1e-6f);
        // The first entry in the save buffer is the painted cube's id, boxed as a Short.
        assertEquals(Short.valueOf(cube.id), view.game.saveBuffer.records.get(0));
    }

    @Test
    public void bucketFillsTheConnectedCubesOfThatColour() throws Exception {
        Activity main = Screens.startMain();
        EditThreeFragment edit = open(main);
        ThreeDSurfaceView view = edit.binding.pixelView;
        // The bucket draws on the count that getBoomNum reads, and boomCount mirrors it.
        int uses = AppPrefs.getBoomNum();
        edit.binding.bucketButton.performClick();
        Screens.settle(200);
        Cube cube = front(view);
        tap(view, cube);
        // the red base and pillars are one connected group; the red cube on top of the blue is not
        for (Cube c : view.game.cubes) {
            // The same colour at height 0 or 1 counts as connected, so the red cube stacked higher
            // is left out. This assumes the front cube is red.
            boolean connected = c.scheme == cube.scheme && c.position[1] <= 1;
            assertEquals("cube " + c.id, connected, c.correct);
        }
        // 21 of the 22 red cubes are painted.
        assertEquals(21, painted(view));
        assertEquals(uses - 1, AppPrefs.getBoomNum());
        assertEquals(Integer.valueOf(uses - 1), edit.badgeViewModel.boomCount.getValue());
        // One use of the tool adds one to the counter.
        assertEquals(1, AppPrefs.getBadgesUseEffects());                     // counts towards "Use effects"
    }

    @Test
    public void boomPaintsTheBlockAroundTheCube() throws Exception {
        Activity main = Screens.startMain();
        EditThreeFragment edit = open(main);
        ThreeDSurfaceView view = edit.binding.pixelView;
        // The boom button draws on the count that getBucketNum reads.
        int uses = AppPrefs.getBucketNum();
        edit.binding.boomButton.performClick();
        Screens.settle(200);
        Cube cube = front(view);
        tap(view, cube);
        // the 3x3x3 block around it, and the cubes two cells away along each axis
        int expected = 0;
        for (Cube c : view.game.cubes) {
            int dx = Math.abs(c.position[0] - cube.position[0]);
            int dy = Math.abs(c.position[1] - cube.position[1]);
            int dz = Math.abs(c.position[2] - cube.position[2]);
            // A hit is inside the 3x3x3 block, or exactly two cells along a single axis. For
            // example, (2, 0, 0) is a hit, while (1, 1, 0) is already inside the block and (2, 1,
            // 0) misses.
            boolean hit = (dx <= 1 && dy <= 1 && dz <= 1) || (dx + dy + dz == 2 && Math.max(dx, Math.max(dy, dz)) == 2);
            assertEquals("cube " + c.id, hit, c.correct);
            if (hit) expected++;
        }
        // More than 8 hits, so the block reached beyond the tapped cube's nearest neighbours.
        assertTrue(expected > 8);
        assertEquals(uses - 1, AppPrefs.getBucketNum());
        assertEquals(1, AppPrefs.getBadgesUseEffects());
    }

    @Test
    public void reopeningRestoresThePaintedCubes() throws Exception {
        Activity main = Screens.startMain();
        EditThreeFragment edit = open(main);
        ThreeDSurfaceView view = edit.binding.pixelView;
        Cube cube = front(view);
        // Picks the cube's own colour, so the tap paints it correctly.
        pickColour(edit, view.game.colors.indexOf(cube.scheme));
        tap(view, cube);
        // Leaving the editor writes the thumbnail checked below, whose suffix _1 matches the
        // version 1 seen on reopening.
        edit.binding.backButton.performClick();
        Screens.settle(1000);
        assertFalse(current(main) instanceof EditThreeFragment);
        assertTrue(new java.io.File(app.storage.FileUtils.getRootDir() + "/pc_thumbnail/cube_01_1.png").exists());
        // The picture is now started, so the reopening goes through the action sheet that
        // tapInLibrary confirms.
        EditThreeFragment again = open(main);
        assertEquals(1, again.getArguments().getInt("version"));
        ThreeDSurfaceView view2 = again.binding.pixelView;
        assertEquals(1, painted(view2));
        assertTrue(view2.game.cubeById(cube.id).correct);
    }

    /** Every cube but the front one painted (their ids in the picture's save file), then the last one tapped. */
    static FinishThreeFragment finishPicture(Activity main) throws Exception {
        EditThreeFragment edit = open(main);
        ThreeDSurfaceView view = edit.binding.pixelView;
        Cube last = front(view);
        // Writes each id as a 2-byte big-endian short, as DataOutputStream does, into the file
        // that getThreeDFile gives for "s".
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(
                ScreenUtils.getThreeDFile(main, "cube_01", "s")))) {
            for (Cube c : view.game.cubes) if (c.id != last.id) out.writeShort(c.id);
        }
        // Leaving and reopening makes the editor load the written file: 35 painted cubes.
        edit.binding.backButton.performClick();
        Screens.settle(1000);
        edit = open(main);
        view = edit.binding.pixelView;
        assertEquals(35, painted(view));
        // the only unfinished colour is selected by itself
        tap(view, view.game.cubeById(last.id));
        assertTrue(view.game.completed);
        // Covers the move from the completed editor to the finish screen.
        Screens.settle(2500);
        Fragment now = current(main);
        assertTrue(String.valueOf(now), now instanceof FinishThreeFragment);
        return (FinishThreeFragment) now;
    }

    @Test
    public void paintingTheLastCubeOpensTheFinishScreen() throws Exception {
        Activity main = Screens.startMain();
        FinishThreeFragment finish = finishPicture(main);
        assertEquals("cube_01", finish.getArguments().getString("name"));
        assertEquals(1, finish.getArguments().getInt("version"));
        assertTrue(new java.io.File(app.storage.FileUtils.getRootDir() + "/pc_thumbnail/cube_01_1.png").exists());
        assertEquals(1, AppPrefs.getBadgesFinishPicNum());                   // counts towards "Finish pictures"
        Screens.save(main, "h10-finish3d");
        finish.binding.cardView.performClick();   // back: to the main screen, not the finished editor
        Screens.settle(500);
        assertTrue(current(main) instanceof MainFragment);
        assertTrue(tapInLibrary(main) instanceof FinishThreeFragment);   // a finished picture reopens here
    }

    @Test
    public void finishScreenReplaysTheBuildUp() throws Exception {
        Activity main = Screens.startMain();
        FinishThreeFragment finish = finishPicture(main);
        ThreeDSurfaceView view = finish.binding.surfaceView;
        // The finish screen's own surface also gets no GL thread, so its start is played by hand.
        surface(view);
        assertEquals(2, view.gameMode.mode);
        assertEquals(36, painted(view));
        Screens.settle(1100);
        finish.binding.centerImage.performClick();
        // the replay starts from the first saved cube alone and builds up to the whole model
        assertEquals(1, painted(view));
        // By then the replay has built the model back up to all 36 cubes.
        Screens.settle(1500);
        assertEquals(36, painted(view));
    }

    @Test
    public void finishScreenSavesTheWatermarkedPicture() throws Exception {
        Activity main = Screens.startMain();
        FinishThreeFragment finish = finishPicture(main);
        finish.binding.bottomLeftImage.performClick();
        Screens.settle(1500);
        // The watermarked image is written to the pc_share folder under the picture's name.
        assertTrue(new java.io.File(app.storage.FileUtils.getRootDir() + "/pc_share/cube_01_watermark.png").exists());
        assertEquals("save", ShadowToast.getTextOfLatestToast());
        // Once the save is done, the button is clickable again.
        assertTrue(finish.binding.bottomLeftImage.isClickable());
    }

    @Test
    public void finishScreenSharesOnlyToAnInstalledApp() throws Exception {
        Activity main = Screens.startMain();
        FinishThreeFragment finish = finishPicture(main);
        finish.binding.leftImage.performClick();
        Screens.settle(1000);
        // No Facebook app is installed under Robolectric, so that button only shows a toast, while
        // the other button goes through a system chooser.
        assertEquals("Facebook app isn't found", ShadowToast.getTextOfLatestToast());
        finish.binding.bottomRightImage.performClick();
        Screens.settle(1000);
        android.content.Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which carries an image type.
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
    }

    @Test
    public void aVideoRemovesTheWatermark() throws Exception {
        Activity main = Screens.startMain();
        FinishThreeFragment finish = finishPicture(main);
        // The watermark control stays visible until the watermark is removed.
        assertEquals(View.VISIBLE, finish.binding.topImage.getVisibility());
        finish.binding.topImage.performClick();
        Screens.settle(500);
        finish.watchDialog.binding.headerBar.performClick();   // "watch a video"
        Screens.settle(1000);
        assertEquals(View.GONE, finish.binding.topImage.getVisibility());
        // The removal is stored per picture, under "watermark_" followed by the picture's name.
        assertTrue(AppPrefs.prefs.getBoolean("watermark_cube_01", false));
    }

    @Test
    public void dragTurnsTheModelAndPinchZoomsWithoutPainting() throws Exception {
        Activity main = Screens.startMain();
        EditThreeFragment edit = open(main);
        ThreeDSurfaceView view = edit.binding.pixelView;
        // A 200 px horizontal drag from the view's centre.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        float eyeX = view.camera.eyeX;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 200, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + 200, y, 0));
        Screens.settle(200);
        // The drag moves the camera by more than one unit along x.
        assertTrue(Math.abs(view.camera.eyeX - eyeX) > 1f);
        // the first turn leaves the overview state
        assertEquals(Boolean.FALSE, edit.badgeViewModel.boomLevel.getValue());
        float zoom = view.renderer.zoom;
        view.dispatchTouchEvent(pinch(t + 100, MotionEvent.ACTION_DOWN, 1, x, y, 100));
        // The second finger's pointer index 1 is shifted into the action's pointer-index bits, as
        // MotionEvent packs it.
        view.dispatchTouchEvent(pinch(t + 110, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, 100));
        // The gap grows from 100 to 300 px, so the fingers spread apart, which is why the zoom is
        // expected to rise.
        view.dispatchTouchEvent(pinch(t + 130, MotionEvent.ACTION_MOVE, 2, x, y, 300));
        view.dispatchTouchEvent(pinch(t + 150, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, 300));
        view.dispatchTouchEvent(pinch(t + 160, MotionEvent.ACTION_UP, 1, x, y, 300));
        Screens.settle(200);
        assertTrue(view.renderer.zoom > zoom);
        // Neither the drag nor the pinch painted a cube.
        assertEquals(0, painted(view));
    }

    @Test
    public void theOverviewButtonZoomsInAndBackOut() throws Exception {
        Activity main = Screens.startMain();
        EditThreeFragment edit = open(main);
        ThreeDSurfaceView view = edit.binding.pixelView;
        assertEquals(1f, view.renderer.zoom, 0f);   // the model opens as an overview
        edit.binding.playButton.performClick();
        // After 800 ms the zoom animation has finished and its animator is cleared.
        Screens.settle(800);
        assertNull(view.animator);
        assertEquals(view.defaultZoom, view.renderer.zoom, 1e-3f);
        assertEquals(Boolean.FALSE, edit.badgeViewModel.boomLevel.getValue());
        edit.binding.playButton.performClick();
        Screens.settle(800);
        // The second press returns to zoom 1 and sets boomLevel back to TRUE.
        assertEquals(1f, view.renderer.zoom, 1e-3f);
        assertEquals(-30f, view.camera.eyeX, 0.1f);
        assertEquals(Boolean.TRUE, edit.badgeViewModel.boomLevel.getValue());
    }

    /** A touch event of one or two fingers, set apart by gap pixels around (x, y). */
    static MotionEvent pinch(long time, int action, int fingers, float x, float y, float gap) {
        // Pointer ids are 0 and 1; the first finger sits gap / 2 left of x and the second gap / 2
        // right of it, so x 180 with gap 100 gives 130 and 230.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + (i == 0 ? -gap / 2 : gap / 2);
            coords[i].y = y;
        }
        // Down time and event time are the same; meta state, buttons, device, edge flags, source
        // and flags are 0, and both precisions are 1.
        return MotionEvent.obtain(time, time, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theGiftsVideoLetsTheUserPickAToolToAdd() throws Exception {
        Activity main = Screens.startMain();
        EditThreeFragment edit = open(main);
        int uses = AppPrefs.getBoomNum();
        edit.binding.animationView.setVisibility(View.VISIBLE);   // the gift shows after two minutes
        edit.binding.animationView.performClick();
        Screens.settle(1000);
        // The dialog is found by its tag in the editor's child manager.
        ui.EditThreeDialogFragment choose = (ui.EditThreeDialogFragment) edit.getChildFragmentManager().findFragmentByTag("CHOOSE_DIALOG");
        assertNotNull(choose);
        // The first image picks the first tool and the container click goes on, after which the
        // count that getBoomNum reads gains one.
        choose.binding.firstImage.performClick();
        choose.binding.container.performClick();
        Screens.settle(1500);
        // The editor drops its reference to the dialog once it closes.
        assertNull(edit.chooseDialog);
        assertEquals(uses + 1, AppPrefs.getBoomNum());
        assertEquals(Integer.valueOf(uses + 1), edit.badgeViewModel.boomCount.getValue());
    }

    @Test
    public void aToolWhoseUsesRanOutOffersAVideoOnTheNextTap() throws Exception {
        Activity main = Screens.startMain();
        // One use left before the editor opens.
        AppPrefs.prefs.edit().putInt("keyBoomNum", 1).commit();
        EditThreeFragment edit = open(main);
        ThreeDSurfaceView view = edit.binding.pixelView;
        edit.binding.bucketButton.performClick();
        Screens.settle(200);
        tap(view, front(view));
        // The bucket's single use is spent.
        assertEquals(Integer.valueOf(0), edit.badgeViewModel.boomCount.getValue());
        int done = painted(view);
        tap(view, view.game.colors.get(2).cubes.get(0));   // still the bucket, no use left: a video adds one
        Screens.settle(1500);
        // An unchanged painted count shows that the tap went to the video offer, not to a fill.
        assertEquals(done, painted(view));
        assertEquals(Integer.valueOf(1), edit.badgeViewModel.boomCount.getValue());
    }

    @Test
    public void holdAndDragPaintsAlongThePath() throws Exception {
        Activity main = Screens.startMain();
        EditThreeFragment edit = open(main);
        ThreeDSurfaceView view = edit.binding.pixelView;
        Cube start = front(view);
        // Cells are indexed [x][y][z], so y - 1 is the cube directly below; this needs the front
        // cube to sit above the bottom row.
        Cube below = view.game.cells[start.position[0]][start.position[1] - 1][start.position[2]];
        assertEquals(start.scheme, below.scheme);
        pickColour(edit, view.game.colors.indexOf(start.scheme));
        float[] a = centre(view, start);
        float[] b = centre(view, below);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
        Thread.sleep(250);   // the hold: the view measures it on the wall clock
        // A move at the same point after the hold paints the start cube and shows the circle view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_MOVE, a[0], a[1], 0));
        Screens.settle(100);
        assertTrue(start.correct);
        assertEquals(View.VISIBLE, edit.binding.circleView.getVisibility());
        // Dragging to the centre of the cube below paints it too, which makes two painted cubes.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, b[0], b[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 350, MotionEvent.ACTION_UP, b[0], b[1], 0));
        Screens.settle(300);
        assertTrue(below.correct);
        assertEquals(2, painted(view));
    }

    @Test
    public void anEmptyToolOffersAVideoThatRefillsIt() throws Exception {
        Activity main = Screens.startMain();
        // No uses left before the editor opens.
        AppPrefs.prefs.edit().putInt("keyBoomNum", 0).commit();
        EditThreeFragment edit = open(main);
        assertEquals(Integer.valueOf(0), edit.badgeViewModel.boomCount.getValue());
        // With no uses left, the count text shows "AD" instead of a number.
        assertEquals("AD", edit.binding.bucketCountText.getText().toString());
        edit.binding.bucketButton.performClick();
        Screens.settle(1500);
        // The press does not enter bucket mode; the video refills the tool to one use instead.
        assertEquals(Boolean.FALSE, edit.badgeViewModel.bucketMode.getValue());
        assertEquals(Integer.valueOf(1), edit.badgeViewModel.boomCount.getValue());
        assertEquals(1, AppPrefs.getBoomNum());
    }

    @Test
    public void tutorialShowsOnlyTheFirstTime() throws Exception {
        Activity main = Screens.startMain();
        EditThreeFragment edit = open(main);
        // The tips dialog opens on the first visit to the editor.
        Fragment tips = edit.getChildFragmentManager().findFragmentByTag("3D_TIPS_DIALOG");
        assertNotNull(tips);
        // its "rotate" page turns the bundled tutorial model, opened as solved
        TutorialPageFragment rotate = null;
        for (Fragment page : tips.getChildFragmentManager().getFragments()) {
            // Among the dialog's pages, the one whose "index" argument is 2 is the rotate page.
            if (page instanceof TutorialPageFragment && page.getArguments().getInt("index") == 2) rotate = (TutorialPageFragment) page;
        }
        // This page's surface has no GL thread either, so its start is played by hand.
        surface(rotate.binding.surfaceView);
        assertEquals(2, rotate.binding.surfaceView.game.colors.size());
        assertEquals(8, painted(rotate.binding.surfaceView));
        edit.binding.backButton.performClick();
        Screens.settle(1000);
        edit = open(main);
        // On the second opening the dialog is not shown.
        assertNull(edit.getChildFragmentManager().findFragmentByTag("3D_TIPS_DIALOG"));
    }
}
