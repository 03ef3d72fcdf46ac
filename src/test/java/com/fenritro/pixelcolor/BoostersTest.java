/*
 * Tests the 2D editor's boosters (hint, bucket and bomb), the zoom toggle, the refill by video,
 * the timed gift and the first-picture tutorial. Most tests start a returning user and open
 * heart_01 through Editor2dTest's helpers, with its CanvasSurfaceView shadow on the surface.
 * frames draws the decor view into an off-screen bitmap as the looper runs, so view animations
 * reach their end. connected and paintedCells work out, independently of the app, which cells a
 * tap should fill and which are filled, for comparison with the surface's PixelData. Booster
 * counts are expected to start at 5.
 */
package com.fenritro.pixelcolor;

import static com.fenritro.pixelcolor.Editor2dTest.cellOf;
import static com.fenritro.pixelcolor.Editor2dTest.cellPoint;
import static com.fenritro.pixelcolor.Editor2dTest.open;
import static com.fenritro.pixelcolor.Editor2dTest.selected;
import static com.fenritro.pixelcolor.Editor2dTest.startReturningUser;
import static com.fenritro.pixelcolor.Editor2dTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import app.pixelcolor.ui3.AppPrefs;
import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.EditFragment2;
import com.fenritro.pixelcolor.view.EditReallySurfaceView;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import ui.ToolPickerDialogFragment;
import ui.TutorialDialogFragment;
import ui.WatermarkDialogFragment;

/** The 2D boosters, the refill by video, the free gift, the tutorial. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoostersTest {

    /** Runs the looper while the window is drawn frame by frame, as the display does (view animations end). */
    static void frames(Activity main, long millis) {
        // The decor must already be laid out, since a bitmap with zero width or height cannot be
        // created.
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Each pass advances the counter by 40 but settles only 20 ms and then draws once; 800 ms,
        // for example, gives 20 draws.
        for (long t = 0; t < millis; t += 40) {
            Screens.settle(20);
            decor.draw(canvas);
        }
    }

    /**
     * Breadth-first flood fill over the four neighbours that share the start cell's target number.
     * The result includes the start cell. With 9 columns, cell 10 is (1,1) and its candidates are
     * 9, 11, 1 and 19.
     */
    static Set<Integer> connected(PixelData p, int start) {
        Set<Integer> seen = new HashSet<>();
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(start);
        seen.add(start);
        while (!queue.isEmpty()) {
            int c = queue.poll();
            int[][] steps = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
            for (int[] d : steps) {
                int x = c % p.col + d[0], y = c / p.col + d[1];
                int n = y * p.col + x;
                // The bounds are checked before the lookup, so an x of -1 or col is rejected
                // rather than wrapping onto the next row's index.
                if (x >= 0 && x < p.col && y >= 0 && y < p.row && !seen.contains(n)
                        && p.colorNumList.get(n).equals(p.colorNumList.get(start))) {
                    seen.add(n);
                    queue.add(n);
                }
            }
        }
        return seen;
    }

    static Set<Integer> paintedCells(PixelData p) {
        Set<Integer> cells = new HashSet<>();
        for (int i = 0; i < p.colorNumList.size(); i++) {
            // Cells with target 0 are left out; a cell counts as painted only when its current
            // fill equals a positive target.
            if (p.colorNumList.get(i) > 0 && p.colorNumList.get(i).equals(p.nowColorNumList.get(i))) cells.add(i);
        }
        return cells;
    }

    @Test
    @Config(shadows = Editor2dTest.CanvasSurfaceView.class)
    public void hintZoomsToAnUnpaintedCellOfTheSelectedColourAndUsesOneHint() throws Exception {
        Activity main = startReturningUser();
        EditFragment2 edit = open(main, "heart_01", 0);
        EditReallySurfaceView s = edit.binding.editSurface;
        // The hint count starts at 5 on screen.
        assertEquals("5", edit.binding.countText.getText().toString());
        edit.binding.imageThree.performClick();
        frames(main, 800);
        assertEquals(4, (int) edit.editViewModel.hintNum.getValue());
        assertEquals("4", edit.binding.countText.getText().toString());
        assertEquals(4, AppPrefs.prefs.getInt("keyHintNum", 5));
        // The hint leaves the view zoomed to maxScale.
        assertEquals(s.maxScale, s.baseScale, 0.01f);
        float[] p = cellPoint(s, cellOf(s, selected(edit)));   // the cell is now on screen, one of nine columns wide
        assertTrue(p[0] >= 0 && p[0] <= s.surfaceWidth && p[1] >= 0 && p[1] <= s.surfaceHeight);
        // Touch is enabled again once the hint's animation ends.
        assertTrue(s.touchEnabled);
    }

    @Test
    @Config(shadows = Editor2dTest.CanvasSurfaceView.class)
    public void theZoomButtonTogglesBetweenTheCloseAndTheFullView() throws Exception {
        Activity main = startReturningUser();
        EditFragment2 edit = open(main, "heart_01", 0);
        EditReallySurfaceView s = edit.binding.editSurface;
        // The close view is the double-tap scale, capped at maxScale.
        float close = Math.min(s.doubleTapScale, s.maxScale);
        edit.binding.closeIcon.performClick();
        frames(main, 800);
        assertEquals(close, s.baseScale, 0.01f);
        // Vibration is off in the close view and back on at minScale.
        assertFalse(edit.editViewModel.isVibrateEnabled.getValue());
        edit.binding.closeIcon.performClick();
        frames(main, 800);
        assertEquals(s.minScale, s.baseScale, 0.01f);
        assertTrue(edit.editViewModel.isVibrateEnabled.getValue());
    }

    @Test
    @Config(shadows = Editor2dTest.CanvasSurfaceView.class)
    public void bucketFillsExactlyTheConnectedCellsOfTheTappedNumber() throws Exception {
        Activity main = startReturningUser();
        EditFragment2 edit = open(main, "heart_01", 0);
        EditReallySurfaceView s = edit.binding.editSurface;
        PixelData p = s.pixelData;
        int cell = -1;                                   // an area smaller than all cells of its number
        for (int i = 0; i < p.colorNumList.size() && cell < 0; i++) {
            int n = p.colorNumList.get(i);
            // Picks the first cell whose connected region is smaller than the count of its number.
            // A fill of every cell of that number would then fail the equality check below.
            if (n > 0 && connected(p, i).size() < p.colorNumList.stream().filter(v -> v == n).count()) cell = i;
        }
        Set<Integer> area = connected(p, cell);
        // After imageTwo the view model's isBoomEnabled is true. The tap must then paint exactly
        // the region and take one from bucketNum (5 → 4).
        edit.binding.imageTwo.performClick();
        assertTrue(edit.editViewModel.isBoomEnabled.getValue());
        tap(s, cell);
        assertEquals(area, paintedCells(p));
        assertEquals(4, (int) edit.editViewModel.bucketNum.getValue());
    }

    @Test
    @Config(shadows = Editor2dTest.CanvasSurfaceView.class)
    public void bombPaintsTheCellsAroundTheTap() throws Exception {
        Activity main = startReturningUser();
        EditFragment2 edit = open(main, "heart_01", 0);
        EditReallySurfaceView s = edit.binding.editSurface;
        PixelData p = s.pixelData;
        // Column 5, row 5, so the cells left, right and above the tap exist.
        int cell = 5 * p.col + 5;
        edit.binding.imageOne.performClick();
        // After imageOne the view model's isHintEnabled is true, and the tap takes one from
        // boomNum.
        assertTrue(edit.editViewModel.isHintEnabled.getValue());
        tap(s, cell);
        frames(main, 500);
        Set<Integer> painted = paintedCells(p);
        assertTrue(painted.contains(cell));
        assertTrue(painted.contains(cell - 1) && painted.contains(cell + 1) && painted.contains(cell - p.col));
        for (int c : painted) {
            // Every painted cell lies within 5 columns and 5 rows of (5,5), with the two distances
            // adding up to at most 7. For example (10,7) gives 5 + 2 = 7, which passes, while
            // (10,8) gives 8, which fails.
            assertTrue(Math.abs(c % p.col - 5) <= 5 && Math.abs(c / p.col - 5) <= 5 && Math.abs(c % p.col - 5) + Math.abs(c / p.col - 5) <= 7);
        }
        assertEquals(4, (int) edit.editViewModel.boomNum.getValue());
        assertTrue(s.touchEnabled);
    }

    @Test
    @Config(shadows = Editor2dTest.CanvasSurfaceView.class)
    public void withNoHintsLeftTheButtonOffersAVideoThatAddsOne() throws Exception {
        Activity main = startReturningUser();
        EditFragment2 edit = open(main, "heart_01", 0);
        // Five hints spend the starting five.
        for (int i = 0; i < 5; i++) {
            edit.binding.imageThree.performClick();
            frames(main, 700);
        }
        assertEquals(0, (int) edit.editViewModel.hintNum.getValue());
        assertEquals("AD", edit.binding.countText.getText().toString());
        Screens.settle(1100);                            // the dialog is offered at most once a second
        edit.binding.imageThree.performClick();
        Screens.settle(300);
        WatermarkDialogFragment watch = (WatermarkDialogFragment) edit.getChildFragmentManager().findFragmentByTag("WATCH_DIALOG");
        assertNotNull(watch);
        watch.binding.headerBar.performClick();          // watch the video
        frames(main, 2000);
        // The video adds one hint and the dialog closes.
        assertEquals(1, (int) edit.editViewModel.hintNum.getValue());
        assertNull(edit.getChildFragmentManager().findFragmentByTag("WATCH_DIALOG"));
    }

    @Test
    @Config(shadows = Editor2dTest.CanvasSurfaceView.class)
    public void theGiftAppearsAfterTwoMinutesAndAddsTheChosenBooster() throws Exception {
        Activity main = startReturningUser();
        EditFragment2 edit = open(main, "heart_01", 0);
        // The gift loops until tapped; Robolectric plays an endless animation only twice, so no
        // frames are drawn while the clock runs on: the gift stays as a device shows it.
        ShadowChoreographer.setPaused(true);
        // No gift at 110 s but one by 122 s, which brackets the two-minute mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(110));
        assertEquals(View.GONE, edit.binding.animationView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(View.VISIBLE, edit.binding.animationView.getVisibility());
        edit.binding.animationView.performClick();       // the video, then the choice of effect
        // The choreographer is unpaused before settling, so the video and dialog animations can
        // run.
        ShadowChoreographer.setPaused(false);
        Screens.settle(600);
        ToolPickerDialogFragment choose = (ToolPickerDialogFragment) edit.getChildFragmentManager().findFragmentByTag("CHOOSE_DIALOG");
        assertNotNull(choose);
        choose.binding.secondImage.performClick();       // the bucket
        choose.binding.container.performClick();
        frames(main, 2000);
        // Buckets go from 5 to 6 while bombs stay at 5: only the chosen booster is added.
        assertEquals(6, (int) edit.editViewModel.bucketNum.getValue());
        assertEquals(5, (int) edit.editViewModel.boomNum.getValue());
    }

    @Test
    public void theTutorialShowsOnTheFirst2dPictureOnly() throws Exception {
        Activity main = Screens.startMain();
        // startMain, not startReturningUser, so the tutorial has not yet been seen.
        EditFragment2 first = open2d(main, "heart_01");
        TutorialDialogFragment tips = (TutorialDialogFragment) first.getChildFragmentManager().findFragmentByTag("2D_TIPS_DIALOG");
        assertNotNull(tips);
        assertFalse(tips.isCancelable());
        // At most 10 taps, stopping once the fragment has cleared tipsDialog.
        for (int i = 0; i < 10 && first.tipsDialog != null; i++) {
            tips.binding.header.performClick();          // next page, and close on the last one
            Screens.settle(400);
        }
        assertNull(first.tipsDialog);
        assertEquals(View.VISIBLE, first.binding.panelCard.getVisibility());
        main.onBackPressed();
        Screens.settle(800);
        EditFragment2 second = open2d(main, "cat_01");
        // The second picture opens without the tips dialog.
        assertNull(second.getChildFragmentManager().findFragmentByTag("2D_TIPS_DIALOG"));
    }

    static EditFragment2 open2d(Activity main, String name) {
        // The same arguments as the preview navigation elsewhere: the name and version 0.
        android.os.Bundle bn = new android.os.Bundle();
        bn.putString("name", name);
        bn.putInt("version", 0);
        Screens.host(main).getNavController().navigate(R.id.action_to_preview, bn);
        Screens.settle(1500);
        return (EditFragment2) Screens.current(main);
    }
}
