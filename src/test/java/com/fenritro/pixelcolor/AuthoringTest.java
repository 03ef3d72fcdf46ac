/*
 * Drives the fill-order authoring editor under Robolectric with native graphics. Each test starts
 * the main activity, navigates to the editor by destination id with a picture name, then colours
 * cells through synthetic touch events and clicks the editor's buttons. The tap and colour helpers
 * share the surface's own geometry (gridRect, gridCellSize, pixelData.col) to turn a cell index
 * into a screen point, and colour reads the view model's selected index to know which number to
 * tap. Assertions read the surface's pendingList and pixelData, the latest toast, and the order
 * files written under the app's root directory.
 */
package com.fenritro.pixelcolor;

import static com.fenritro.pixelcolor.Screens.current;
import static com.fenritro.pixelcolor.Screens.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import app.pixelcolor.ui3.DownloadCache;
import app.storage.FileUtils;
import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.EditTestFragment;
import com.fenritro.pixelcolor.view.EditSurfaceView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The fill-order authoring editor (EditTestFragment on EditSurfaceView). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthoringTest {
    /** No action leads to the editor: it is opened by its destination id, as the developer test screen is. */
    static EditTestFragment open(Activity main, String name) throws Exception {
        // The name argument tells the editor which picture to load; the download test passes a
        // name only the content server has.
        Bundle args = new Bundle();
        args.putString("name", name);
        host(main).getNavController().navigate(R.id.editTest, args);
        // current(main) is cast to EditTestFragment straight after, so the navigation and picture
        // load must have finished within this settle.
        Screens.settle(1500);
        EditTestFragment edit = (EditTestFragment) current(main);
        Screens.save(main, "h47-authoring-open");      // drawing the window lays the picture out on the surface
        return edit;
    }

    static void tap(EditSurfaceView s, int index) {
        // Cell index to cell centre: column is index % col, row is index / col, and 0.5 moves to
        // the middle of the cell. For example, with 10 columns, index 23 is column 3, row 2, so x
        // = left + 3.5 × cellSize.
        float x = s.gridRect.left + (index % s.pixelData.col + 0.5f) * s.gridCellSize;
        float y = s.gridRect.top + (index / s.pixelData.col + 0.5f) * s.gridCellSize;
        // Both events use the same point and down time, with the up stamped 20 ms later, so the
        // surface receives one complete tap with no movement.
        long down = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        s.dispatchTouchEvent(e);
        // Each event goes back to the pool once dispatched, and a fresh one is obtained for the
        // up.
        e.recycle();
        e = MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x, y, 0);
        s.dispatchTouchEvent(e);
        e.recycle();
        Screens.settle(20);
    }

    /** Taps the cells of the editor's current number: all of them, or only the first. */
    static int colour(EditTestFragment edit, boolean all) {
        EditSurfaceView s = edit.binding.editView;
        // The zero-based selected index becomes a colour number by adding one, the numbering that
        // colorNumList uses.
        int number = edit.editViewModel.selectedIndex.getValue() + 1;
        for (int i = 0; i < s.pixelData.colorNumList.size(); i++) {
            // A cell is tapped only if its target is this number and it is not yet filled with it,
            // so already coloured cells are skipped. With all false, the loop stops after the
            // first such tap.
            if (s.pixelData.colorNumList.get(i) == number && s.pixelData.nowColorNumList.get(i) != number) {
                tap(s, i);
                if (!all) break;
            }
        }
        Screens.settle(200);
        // The number worked on is returned so the test can build the order it expects to be saved.
        return number;
    }

    /** Runs the looper and starts the services the app asks for, as Android does. */
    static void runServices(long millis) throws Exception {
        // The wall clock bounds the loop, and the do-while makes at least one pass even when
        // millis is 0.
        long end = System.currentTimeMillis() + millis;
        do {
            Screens.settle(40);
            android.content.Intent intent;
            // The inner loop drains every service intent the app has queued before the looper runs
            // again. Each intent is built, created and given one start command with start id 1.
            while ((intent = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Class<? extends android.app.Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
                org.robolectric.Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Counts the cells whose target is number and whose current fill matches it. Zero means no
     * cell of that number remains coloured.
     */
    static int coloured(PixelData p, int number) {
        int n = 0;
        for (int i = 0; i < p.colorNumList.size(); i++) {
            if (p.colorNumList.get(i) == number && p.nowColorNumList.get(i) == number) n++;
        }
        return n;
    }

    @Test
    public void coloursThreeNumbersUndoesOneAndSavesTheOrder() throws Exception {
        Activity main = Screens.startMain();
        EditTestFragment edit = open(main, "heart_01");
        EditSurfaceView s = edit.binding.editView;
        assertNotNull(s.pixelData);
        assertEquals(View.GONE, edit.binding.coverView.getVisibility());

        int first = colour(edit, true);                    // a number done moves the editor on to the next
        int second = colour(edit, true);
        int third = colour(edit, false);
        // Two numbers coloured completely and a third partly leave three pending entries, one per
        // number rather than one per cell.
        assertEquals(3, s.pendingList.size());
        assertTrue(coloured(s.pixelData, third) > 0);
        Screens.save(main, "h47-authoring-coloured");

        edit.binding.thumbImage.performClick();            // undo the last number
        assertEquals(0, coloured(s.pixelData, third));
        edit.binding.iconImage.performClick();             // save the order
        assertEquals("save", ShadowToast.getTextOfLatestToast());
        // After the undo only the first two numbers remain, so the expected text is those numbers
        // joined by a comma, for example "1,2".
        String order = first + "," + second;
        File dl = new File(FileUtils.getRootDir() + "/pc_dl/heart_01_order.txt");
        File share = new File(FileUtils.getRootDir() + "/pc_share/heart_01_order.txt");
        assertEquals(order, new String(Files.readAllBytes(dl.toPath()), StandardCharsets.UTF_8));
        assertEquals(order, new String(Files.readAllBytes(share.toPath()), StandardCharsets.UTF_8));

        edit.binding.infoCard.performClick();              // back
        Screens.settle(500);
        assertEquals(R.id.mainFragment, host(main).getNavController().getCurrentDestination().getId());
    }

    @Test
    public void withNothingColouredUndoAndSaveDoNothingAndTheToggleZoomsInAndOut() throws Exception {
        Activity main = Screens.startMain();
        EditTestFragment edit = open(main, "heart_01");
        EditSurfaceView s = edit.binding.editView;
        edit.binding.thumbImage.performClick();            // undo on an empty stack
        edit.binding.iconImage.performClick();             // save with no number coloured
        // With nothing coloured, undo and save leave the pending stack empty, write no order file
        // and show no toast.
        assertEquals(0, s.pendingList.size());
        assertFalse(new File(FileUtils.getRootDir() + "/pc_dl/heart_01_order.txt").exists());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The resting zoom, which the second toggle must restore to within 0.001.
        float rest = s.baseScale;
        edit.binding.toggleButton.performClick();          // zoom in
        // The toggle is unclickable while the zoom runs. After 1000 ms it is clickable again, with
        // vibration off while zoomed in and back on once zoomed out.
        assertFalse(edit.binding.toggleButton.isClickable());
        Screens.settle(1000);
        assertTrue(s.baseScale > rest);
        assertEquals(Boolean.FALSE, edit.editViewModel.isVibrateEnabled.getValue());
        assertTrue(edit.binding.toggleButton.isClickable());
        Screens.save(main, "h47-authoring-zoomed");
        edit.binding.toggleButton.performClick();          // and out again
        Screens.settle(1000);
        assertEquals(rest, s.baseScale, 0.001f);
        assertEquals(Boolean.TRUE, edit.editViewModel.isVibrateEnabled.getValue());
    }

    @Test
    public void aPictureNotOnTheDeviceIsDownloadedAndOpened() throws Exception {
        // A temporary folder serves pics/srv_author_01.png, a copy of the bundled cat_01 picture
        // under a name the device does not have.
        File folder = java.nio.file.Files.createTempDirectory("h47-content").toFile();
        new File(folder, "pics").mkdirs();
        Files.copy(new File("src/main/assets/pc_images/cat_01.png").toPath(), new File(folder, "pics/srv_author_01.png").toPath());
        contentserver.ContentServer server = contentserver.ContentServer.start(folder, 0);
        // baseUrl is static, so its old value is kept and restored in finally for the tests that
        // follow.
        String base = DownloadCache.baseUrl;
        DownloadCache.baseUrl = server.baseUrl() + "pics/";
        try {
            Activity main = Screens.startMain();
            EditTestFragment edit = open(main, "srv_author_01");
            // Up to 40 rounds of about 100 ms each, stopping as soon as the surface has pixelData.
            for (int i = 0; i < 40 && edit.binding.editView.pixelData == null; i++) {
                runServices(100);                        // FileDownloader's service, as Android starts it
            }
            // The request path shows the server's base address ends in /pixel/, to which "pics/"
            // was appended.
            assertTrue(server.requests.contains("/pixel/pics/srv_author_01.png"));
            assertTrue(new File(FileUtils.getRootDir() + "/pc_dl/srv_author_01.png").exists());
            assertEquals("srv_author_01", edit.binding.editView.pixelData.name);
            assertEquals(View.GONE, edit.binding.coverView.getVisibility());
        } finally {
            DownloadCache.baseUrl = base;
            server.stop();
        }
    }
}
