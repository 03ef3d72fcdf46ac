/*
 * Drives the 2D paint-by-number editor under Robolectric through the app's own navigation, with
 * native graphics and a shadowed SurfaceView whose holder renders into a bitmap. Each test starts
 * the app as a returning user and opens a picture, either by navigating with a bundle or by
 * tapping its Library cell. It then hands the editor a sized surface via Holder.create so a frame
 * is drawn and the grid gets its screen rectangle. Touches are built at cell centres computed from
 * that rectangle. Results are read from the surface's pixelData (target numbers against painted
 * numbers), the view model's selection, the thumbnail file, the order database and the navigation
 * back stack.
 */
package com.fenritro.pixelcolor;

import static com.fenritro.pixelcolor.Screens.current;
import static com.fenritro.pixelcolor.Screens.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.pixelcolor.ui2.PageGridFragment;
import app.pixelcolor.ui2.WorkTabFragment;
import com.fenritro.pixelcolor.bean.WorkIcon;
import com.fenritro.pixelcolor.fragment.MainFragment;
import app.storage.FileUtils;
import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;
import io.reactivex.schedulers.Schedulers;
import app.pixelcolor.ui3.AppPrefs;
import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.EditFragment;
import com.fenritro.pixelcolor.fragment.EditFragment2;
import com.fenritro.pixelcolor.view.EditReallySurfaceView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** The 2D editor (load, paint, palette, save, completion). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = Editor2dTest.CanvasSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Editor2dTest {

    /** The host's surface: Robolectric's holder hands out no canvas; this one draws into a bitmap. */
    @Implements(SurfaceView.class)
    public static class CanvasSurfaceView extends ShadowSurfaceView {
        /**
         * One holder per shadowed view, so every getHolder call returns the same object; the casts
         * to Holder in the helpers rely on this shadow being installed through the class's Config.
         */
        final Holder holder = new Holder();

        /**
         * Returning this holder makes the editor register its callbacks on it and lock canvases
         * backed by frame.
         */
        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /**
     * frame stays null until create runs, so any lockCanvas before then yields null and nothing is
     * drawn.
     */
    public static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
        Bitmap frame;

        /** What the system does once the window has the surface: size it and report the change. */
        void create(int width, int height) {
            // Sized to the view's laid-out width and height, so it must be called after layout;
            // saveFrame later writes this same bitmap out.
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // surfaceCreated goes to every registered callback before surfaceChanged, the order a
            // real surface reports in.
            for (SurfaceHolder.Callback callback : getCallbacks()) {
                callback.surfaceCreated(this);
            }
            emitSurfaceChanged(PixelFormat.TRANSLUCENT, width, height);
        }

        @Override
        public Canvas lockCanvas() {
            // Each lock wraps the same bitmap in a fresh Canvas, so the drawing stays in frame
            // between locks.
            return frame == null ? null : new Canvas(frame);
        }

        /**
         * Posting does nothing: the pixels are already in frame.
         */
        @Override
        public void unlockCanvasAndPost(Canvas canvas) {}
    }

    /** The app's start for a user who has already seen the "How to color" tutorial. */
    static Activity startReturningUser() throws Exception {
        Activity main = Screens.startMain();
        // commit writes synchronously, so the flag is stored before any editor opens and the
        // tutorial dialog is not shown.
        AppPrefs.prefs.edit().putBoolean("keyIsTipsDialogShow", true).commit();
        return main;
    }

    /** Opens a picture with the bundle the Library list builds, and gives the editor its surface. */
    static EditFragment2 open(Activity main, String name, int version) {
        Bundle bn = new Bundle();
        bn.putString("name", name);
        bn.putInt("version", version);
        // The tests pass version 0 for an untouched picture and 1 to reopen it after one save.
        host(main).getNavController().navigate(R.id.action_to_preview, bn);
        // Gives navigation and the picture load time to finish before the fragment is read.
        Screens.settle(1500);
        EditFragment2 edit = (EditFragment2) current(main);
        // The surface only has a width and height once laid out, which is why create comes after
        // the settle.
        EditReallySurfaceView surface = edit.binding.editSurface;
        ((Holder) surface.getHolder()).create(surface.getWidth(), surface.getHeight());
        // Lets the editor draw its first frame, which sets gridRect and pixelData for the touch
        // helpers.
        Screens.settle(300);
        return edit;
    }

    /** The Library's "New" list. */
    static WorkTabFragment library(Activity main) {
        MainFragment home = (MainFragment) current(main);
        // Of the home tabs' child fragments, only one whose view exists is taken, so a tab that
        // was never shown is skipped.
        for (Fragment f : home.homeTabsFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof WorkTabFragment && f.getView() != null) return (WorkTabFragment) f;
        }
        throw new AssertionError("no Library list");
    }

    static int positionInLibrary(WorkTabFragment list, String name) {
        // Linear search by name; the index found is the adapter position used for scrolling and
        // the view holder lookup.
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            if (name.equals(((WorkIcon) list.adapter.getData().get(i)).name)) return i;
        }
        throw new AssertionError(name + " is not in the Library");
    }

    /** A user's way in: the picture's cell in the Library list is tapped. */
    static EditFragment2 tapInLibrary(Activity main, String name) {
        WorkTabFragment list = library(main);
        int i = positionInLibrary(list, name);
        // Scrolling first binds the cell, since findViewHolderForAdapterPosition gives null for a
        // position with no bound holder.
        list.binding.recyclerView.scrollToPosition(i);
        Screens.settle(200);
        list.binding.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
        Screens.settle(1500);
        EditFragment2 edit = (EditFragment2) current(main);
        EditReallySurfaceView surface = edit.binding.editSurface;
        ((Holder) surface.getHolder()).create(surface.getWidth(), surface.getHeight());
        Screens.settle(300);
        return edit;
    }

    static void saveFrame(EditFragment2 edit, String name) throws Exception {
        // Relative to the test's working directory; mkdirs does nothing if the folder exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        // PNG is lossless, so the saved file matches the bitmap pixel for pixel.
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            ((Holder) edit.binding.editSurface.getHolder()).frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Screen point of a cell's centre (the picture square is centred vertically at rest). */
    static float[] cellPoint(EditReallySurfaceView s, int index) {
        PixelData p = s.pixelData;
        // Cells are square, so one size serves both axes. Example: with 10 columns and a grid 1000
        // wide at left 40, top 200, cell is 100; index 23 is column 3, row 2, giving x = 40 + 3.5
        // × 100 = 390 and y = 200 + 2.5 × 100 = 450.
        float cell = s.gridRect.width() / p.col;
        return new float[] {s.gridRect.left + (index % p.col + 0.5f) * cell,
                s.gridRect.top + (index / p.col + 0.5f) * cell};
    }

    static void touch(EditReallySurfaceView s, int action, float x, float y, long down) {
        // Every event of one gesture shares the down time passed in; the event time is the current
        // uptime.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        s.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(EditReallySurfaceView s, int index) {
        float[] p = cellPoint(s, index);
        long down = SystemClock.uptimeMillis();
        // Down and up at the same point and close together, so the editor sees a tap rather than a
        // drag.
        touch(s, MotionEvent.ACTION_DOWN, p[0], p[1], down);
        touch(s, MotionEvent.ACTION_UP, p[0], p[1], down);
        Screens.settle(40);
    }

    /** First unpainted cell with the given number, or -1. */
    static int cellOf(EditReallySurfaceView s, int number) {
        PixelData p = s.pixelData;
        for (int i = 0; i < p.colorNumList.size(); i++) {
            // A cell counts as unpainted while its painted number differs from its target; once
            // the number is finished this returns -1.
            if (p.colorNumList.get(i) == number && p.nowColorNumList.get(i) != number) return i;
        }
        return -1;
    }

    /** A cell of another number whose left and upper neighbours (a tap's fallbacks) are not the number either. */
    static int wrongCell(EditReallySurfaceView s, int number) {
        PixelData p = s.pixelData;
        // Starting at index col guarantees a row above, and i % col > 0 guarantees a left
        // neighbour in the same row; cells numbered 0 are skipped. Returns -1 if no cell
        // qualifies.
        for (int i = p.col; i < p.colorNumList.size(); i++) {
            int n = p.colorNumList.get(i);
            if (n > 0 && n != number && i % p.col > 0 && p.colorNumList.get(i - 1) != number
                    && p.colorNumList.get(i - p.col) != number) return i;
        }
        return -1;
    }

    /** The palette swatch of a number (the first page holds numbers 1 to 10). */
    static android.view.View swatch(EditFragment2 edit, int number) {
        for (Fragment f : edit.getChildFragmentManager().getFragments()) {
            // Page index 0 is the first palette page, where swatch positions are the number minus
            // one, so number 3 is at position 2.
            if (f instanceof PageGridFragment && f.getArguments().getInt("index") == 0) {
                RecyclerView list = ((PageGridFragment) f).binding.recyclerView;
                return list.findViewHolderForAdapterPosition(number - 1).itemView;
            }
        }
        throw new AssertionError("no palette page");
    }

    static void pickColour(EditFragment2 edit, int number) {
        swatch(edit, number).performClick();
        Screens.settle(200);
    }

    static int selected(EditFragment2 edit) {
        // selectedIndex is zero-based; adding one gives the colour number shown to the user.
        return edit.editViewModel.selectedIndex.getValue() + 1;
    }

    static int painted(EditReallySurfaceView s) {
        int n = 0;
        for (int i = 0; i < s.pixelData.colorNumList.size(); i++) {
            // equals compares the two boxed Integers by value; a cell counts only if its target is
            // positive and the painted value matches it.
            if (s.pixelData.colorNumList.get(i) > 0 && s.pixelData.colorNumList.get(i).equals(s.pixelData.nowColorNumList.get(i))) n++;
        }
        return n;
    }

    @Test
    public void opensABundledPictureAndPaintsByNumber() throws Exception {
        Activity main = startReturningUser();
        EditFragment2 edit = tapInLibrary(main, "heart_01");
        Screens.save(main, "h78-editor");
        EditReallySurfaceView s = edit.binding.editSurface;
        assertNotNull(s.pixelData);
        assertEquals(10, s.pixelData.col);
        saveFrame(edit, "h78-edit-open");
        int number = selected(edit);
        int right = cellOf(s, number);
        int wrong = wrongCell(s, number);
        // A tap on a cell of another number must paint nothing, so the count stays 0 before the
        // correct tap.
        tap(s, wrong);
        assertEquals(0, painted(s));
        tap(s, right);
        assertEquals(1, painted(s));
        assertEquals(Integer.valueOf(number), s.pixelData.nowColorNumList.get(right));
        saveFrame(edit, "h78-edit-painted");
    }

    @Test
    public void aDragPaintsTheCellsOnItsPath() throws Exception {
        Activity main = startReturningUser();
        EditFragment2 edit = open(main, "heart_01", 0);
        EditReallySurfaceView s = edit.binding.editSurface;
        int start = -1;                                   // three cells of one number side by side
        // The test i % col + 2 < col keeps all three cells in one row; with 10 columns, start can
        // only be in columns 0 to 7.
        for (int i = 0; i + 2 < s.pixelData.colorNumList.size() && start < 0; i++) {
            int n = s.pixelData.colorNumList.get(i);
            if (n > 0 && i % s.pixelData.col + 2 < s.pixelData.col && s.pixelData.colorNumList.get(i + 1) == n
                    && s.pixelData.colorNumList.get(i + 2) == n) start = i;
        }
        int number = s.pixelData.colorNumList.get(start);
        pickColour(edit, number);
        assertEquals(number, selected(edit));
        float[] a = cellPoint(s, start);
        float[] b = cellPoint(s, start + 2);
        long down = SystemClock.uptimeMillis();
        touch(s, MotionEvent.ACTION_DOWN, a[0], a[1], down);
        // The touch is held still before moving, so the editor treats the gesture as a stroke.
        Screens.settle(300);                              // held still: the touch becomes a stroke
        for (int k = 0; k <= 4; k++) {
            // Five moves at k = 0 to 4 step a quarter of the way each along the row's y, passing
            // over the middle cell between the two ends.
            touch(s, MotionEvent.ACTION_MOVE, a[0] + (b[0] - a[0]) * k / 4, a[1], down);
        }
        touch(s, MotionEvent.ACTION_UP, b[0], b[1], down);
        Screens.settle(100);
        for (int i = start; i <= start + 2; i++) {
            assertEquals(Integer.valueOf(number), s.pixelData.nowColorNumList.get(i));
        }
    }

    @Test
    public void completingAColourSelectsTheNextUnfinishedOne() throws Exception {
        Activity main = startReturningUser();
        EditFragment2 edit = open(main, "heart_01", 0);
        EditReallySurfaceView s = edit.binding.editSurface;
        int number = selected(edit);
        // cellOf is asked again after each tap, and the loop also stops if the selection moves on,
        // which happens once the number is complete.
        for (int cell = cellOf(s, number); cell >= 0 && selected(edit) == number; cell = cellOf(s, number)) {
            tap(s, cell);
        }
        assertEquals(-1, cellOf(s, number));
        assertTrue(selected(edit) != number);
        assertTrue(cellOf(s, selected(edit)) >= 0);
        // The palette icons are indexed like the numbers minus one; a finished number reports a
        // percent of exactly 1.
        assertEquals(1.0f, edit.editViewModel.icons.getValue().get(number - 1).percent, 0f);
        // Runs frames so the palette swatch can redraw with the completed mark.
        BoostersTest.frames(main, 1000);                 // its swatch shows the done mark
        assertEquals(android.view.View.VISIBLE, swatch(edit, number).findViewById(R.id.iv_completed).getVisibility());
        Screens.save(main, "h78-palette");
    }

    @Test
    public void leavingKeepsTheProgressAndRenewsTheThumbnail() throws Exception {
        Activity main = startReturningUser();
        EditFragment2 edit = open(main, "heart_01", 0);
        EditReallySurfaceView s = edit.binding.editSurface;
        // Each tap paints the first unpainted cell of whichever number is selected at that moment.
        tap(s, cellOf(s, selected(edit)));
        tap(s, cellOf(s, selected(edit)));
        main.onBackPressed();
        Screens.settle(1500);
        assertTrue(current(main) instanceof com.fenritro.pixelcolor.fragment.MainFragment);
        // Leaving saved the thumbnail under the picture name plus the new version, 1.
        assertTrue(new File(FileUtils.getRootDir() + "/pc_thumbnail/heart_01_1.png").exists());
        // blockingGet waits for the Rx query run on the io scheduler.
        OrderData order = (OrderData) AppDatabase.getInstance().orderDataDAO().getOrderDataByName("heart_01")
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(1, order.version);
        WorkTabFragment list = library(main);                 // the list shows the new thumbnail version
        assertEquals(1, ((WorkIcon) list.adapter.getData().get(positionInLibrary(list, "heart_01"))).version);
        // Reopening at version 1 loads the saved progress, so both earlier taps are still painted.
        EditFragment2 again = open(main, "heart_01", 1);
        assertEquals(2, painted(again.binding.editSurface));
    }

    @Test
    public void completingTheLastColourOpensTheFinishScreen() throws Exception {
        Activity main = startReturningUser();
        EditFragment2 edit = open(main, "heart_01", 0);
        EditReallySurfaceView s = edit.binding.editSurface;
        int cells = 0;
        // Selection is read again every round, since completing a number moves it to the next
        // unfinished one; the loop ends only when the selected number has no unpainted cell left.
        for (int cell = cellOf(s, selected(edit)); cell >= 0; cell = cellOf(s, selected(edit))) {
            tap(s, cell);
            cells++;
        }
        // Gives the finish navigation and its saving time to run.
        Screens.settle(3000);
        NavController nav = host(main).getNavController();
        assertEquals(R.id.finish2d, nav.getCurrentDestination().getId());
        Bundle args = nav.getCurrentBackStackEntry().getArguments();
        assertEquals("heart_01", args.getString("name"));
        assertEquals(1, args.getInt("version"));
        // sq carries one entry per painted cell, so its size matches the number of taps made here.
        assertEquals(cells, args.getIntegerArrayList("sq").size());
        assertEquals(1, AppPrefs.getRateFinishPicNum());          // counted once per picture
        assertEquals(1, AppPrefs.getBadgesFinishPicNum());
        assertTrue(new File(FileUtils.getRootDir() + "/pc_thumbnail/heart_01_1.png").exists());
    }

    @Test
    public void theOldEditorPaintsACellWhenOpenedDirectly() throws Exception {
        Activity main = startReturningUser();
        Bundle bn = new Bundle();
        bn.putString("name", "heart_01");
        bn.putInt("version", 0);
        // The older editor route, with the same bundle as open uses.
        host(main).getNavController().navigate(R.id.action_to_preview_old, bn);
        Screens.settle(1500);
        EditFragment old = (EditFragment) current(main);
        Screens.save(main, "h78-old-editor");           // a frame is drawn: the grid gets its place
        com.fenritro.pixelcolor.view.EditSurfaceView v = old.binding.surfaceView;
        int number = old.viewModel.selectedIndex.getValue() + 1;
        PixelData p = v.pixelData;
        int cell = 0;
        while (p.colorNumList.get(cell) != number) cell++;
        // Same cell-centre arithmetic as cellPoint, applied to the older view's grid.
        float size = v.gridRect.width() / p.col;
        float x = v.gridRect.left + (cell % p.col + 0.5f) * size;
        float y = v.gridRect.top + (cell / p.col + 0.5f) * size;
        long down = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        v.dispatchTouchEvent(e);
        e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(e);
        Screens.settle(100);
        assertEquals(Integer.valueOf(number), p.nowColorNumList.get(cell));
    }
}
