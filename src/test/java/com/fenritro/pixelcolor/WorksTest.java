/*
 * Tests My Works, the Create list and the picture action sheet. Each test starts the app through
 * Screens.startMain, writes picture progress straight into the Room database and PixelViewModel,
 * then taps bound views and settles the main looper. The helpers find pages through the navigation
 * host, read rows back with blocking queries on the io scheduler, and locate thumbnails as
 * pc_thumbnail/<name>_<version>.png under the storage root. The tests check the listed items, the
 * destination and arguments the sheet navigates to, and how restart, delete and cancel change the
 * stored rows and thumbnail files.
 */
package com.fenritro.pixelcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import app.badge.PixelViewModel;
import app.pixelcolor.ui2.WorkListFragment;
import app.pixelcolor.ui2.WorkListFragment3;
import app.storage.FileUtils;
import app.util.compat.CompatUtils;
import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.MainFragment;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import ui.ItemPickerDialogFragment;
import ui.PositionDialogFragment;
import ui.ThumbnailDialogFragment;

/** My Works, the Create list and the picture action sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorksTest {
    static NavController nav(Activity main) {
        return ((NavHostFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    static MainFragment mainFragment(Activity main) {
        // This is the same lookup as Screens.current, cast to the main screen.
        return (MainFragment) ((NavHostFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps bottom-bar item index (2 = Create, 3 = My Works). */
    static void tab(Activity main, int index) {
        mainFragment(main).binding.bottomView.items.get(index).performClick();
        Screens.settle(800);
    }

    /** The My Works page with this index (0 = All, 1 = In Progress). */
    static WorkListFragment3 page(Activity main, int index) {
        for (Fragment f : mainFragment(main).tabbedWorkFragment.getChildFragmentManager().getFragments()) {
            // Pages are matched by their "index" argument, not by their position in the fragment
            // list; if no page matches, the AssertionError below is thrown.
            if (f instanceof WorkListFragment3 && f.getArguments().getInt("index") == index) return (WorkListFragment3) f;
        }
        throw new AssertionError("no My Works page " + index);
    }

    static PixelData pixels(String name) {
        // When no row exists, blockingGet throws a RuntimeException, which colour() and the Create
        // test catch.
        return (PixelData) AppDatabase.getInstance().pixelDataDao().getPixelDataByName(name)
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    static OrderData order(String name) {
        // Wrapping the blocking DAO call in Maybe.fromCallable turns a null result into an empty
        // Maybe, so blockingGet returns null; the Create test's delete check relies on this.
        return io.reactivex.Maybe.fromCallable(() -> AppDatabase.getInstance().orderDataDAO().getOrderDataByNameBlock(name))
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    static File thumbnail(String name, int version) {
        // For example, heart_01 at version 1 maps to <root>/pc_thumbnail/heart_01_1.png.
        return new File(FileUtils.getRootDir() + "/pc_thumbnail/" + name + "_" + version + ".png");
    }

    static int coloured(PixelData data) {
        int n = 0;
        // Counts the cells with a non-zero current colour, the cells painted so far.
        for (Integer v : data.nowColorNumList) if (v != 0) n++;
        return n;
    }

    /**
     * Colours a few cells of a picture as the 2D editor does: its row (inserted by the editor from
     * pc_dl on first open) gets the cells, handed to PixelViewModel.compareAndUpdateColors as
     * EditFragment2.onStop does.
     */
    static void colour(Activity main, String name, int version) {
        PixelData data;
        try {
            data = pixels(name);
        } catch (RuntimeException missing) {
            // On first use, the row is built from the bundled pc_dl bitmap and inserted; it is
            // then read back so that data holds the stored row.
            data = CompatUtils.buildPixelData(BitmapFactory.decodeFile(
                    FileUtils.getRootDir() + "/pc_dl/" + name + ".png"), name, false);
            AppDatabase.getInstance().pixelDataDao().insert(data).subscribeOn(Schedulers.io()).blockingAwait();
            data = pixels(name);
        }
        // Copies the target number into the first five cells whose target is non-zero; the cancel
        // test expects exactly 5 coloured cells.
        for (int i = 0, n = 0; n < 5; i++) {
            if (data.colorNumList.get(i) != 0) {
                data.nowColorNumList.set(i, data.colorNumList.get(i));
                n++;
            }
        }
        // Passing version 0 is expected to move the picture to version 1, as the later tests check
        // through the list, the thumbnail and the order row.
        new ViewModelProvider((FragmentActivity) main).get(PixelViewModel.class)
                .compareAndUpdateColors(data, version, false);
        Screens.settle(1500);
    }

    /** Taps the first item of a My Works page and returns the action sheet it opens. */
    static ThumbnailDialogFragment openSheet(WorkListFragment3 page) {
        // The item's view holder exists only once the list has been laid out, which the earlier
        // tab settle provides.
        page.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle(500);
        return (ThumbnailDialogFragment) page.getChildFragmentManager().findFragmentByTag("LONG_PRESS_DIALOG");
    }

    /** Like Screens.save, for a dialog's own window. */
    static void saveDialog(androidx.fragment.app.DialogFragment dialog, String name) throws Exception {
        View decor = dialog.getDialog().getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()),
                Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        // Draws once, without the second pass that Screens.save makes for animations started on
        // first draw.
        decor.draw(new android.graphics.Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static NavBackStackEntry current(Activity main) {
        return nav(main).getCurrentBackStackEntry();
    }

    @Test
    public void startedPictureIsListedUnderAllAndInProgress() throws Exception {
        Activity main = Screens.startMain();
        tab(main, 3);
        // Before any progress, the All page shows its empty layout.
        assertEquals(View.VISIBLE, page(main, 0).binding.emptyLayout.getVisibility());   // empty-state art
        colour(main, "heart_01", 0);
        // Switching away and back to My Works makes the pages list the newly coloured picture.
        tab(main, 0);
        tab(main, 3);
        Screens.save(main, "h614-works");
        for (int index = 0; index < 2; index++) {
            WorkListFragment3 page = page(main, index);
            assertEquals(1, page.adapter.getData().size());
            assertEquals("heart_01", page.adapter.getData().get(0).name);
            // Colouring version 0 lists the picture at version 1, and its thumbnail file is
            // heart_01_1.png.
            assertEquals(1, page.adapter.getData().get(0).version);
            assertEquals(View.GONE, page.binding.emptyLayout.getVisibility());
        }
        assertTrue(thumbnail("heart_01", 1).exists());
    }

    @Test
    public void startedAlbumPictureListsItsAlbumWhichOpensTheAlbum() throws Exception {
        Activity main = Screens.startMain();
        colour(main, "cake_01", 0);
        tab(main, 3);
        WorkListFragment3 page = page(main, 0);
        assertEquals(1, page.adapter.getData().size());
        // The album picture is listed as its album, with item type 1, rather than as a single
        // picture.
        assertEquals(1, page.adapter.getData().get(0).itemType);
        assertTrue(page.adapter.getData().get(0).progressText.startsWith("0 / "));   // none finished
        page.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle(800);
        // Tapping the album item opens the album destination, passing the album's name argument.
        assertEquals(R.id.albumFragment, current(main).getDestination().getId());
        assertEquals("Desserts", current(main).getArguments().getString("ARG_ALBUM_NAME"));
    }

    @Test
    public void continueReopensTheEditorWithTheSameVersion() throws Exception {
        Activity main = Screens.startMain();
        colour(main, "heart_01", 0);
        tab(main, 3);
        ThumbnailDialogFragment sheet = openSheet(page(main, 0));
        assertNotNull(sheet);
        saveDialog(sheet, "h614-sheet");
        // The sheet's panel continues the picture in the 2D editor at the version it is listed
        // with.
        sheet.binding.panelLayout.performClick();
        Screens.settle(600);
        assertEquals(R.id.edit2d, current(main).getDestination().getId());
        assertEquals("heart_01", current(main).getArguments().getString("name"));
        assertEquals(1, current(main).getArguments().getInt("version"));
    }

    @Test
    public void finishedPictureIsListedUnderAllOnlyAndContinuesToItsFinishScreen() throws Exception {
        Activity main = Screens.startMain();
        colour(main, "heart_01", 0);
        // the 2D editor's finish step (RunnableTask 6) records the picture as finished
        new ViewModelProvider((FragmentActivity) main).get(PixelViewModel.class).updateOrderVersion("heart_01", 1, true, true);
        Screens.settle(500);
        tab(main, 3);
        // A finished picture leaves the In Progress page empty.
        assertEquals(0, page(main, 1).adapter.getData().size());
        WorkListFragment3 all = page(main, 0);
        assertEquals(1, all.adapter.getData().size());
        openSheet(all).binding.panelLayout.performClick();
        Screens.settle(600);
        assertEquals(R.id.finish2d, current(main).getDestination().getId());
        // Continuing a finished version 1 opens the finish screen with version 2.
        assertEquals(2, current(main).getArguments().getInt("version"));
    }

    @Test
    public void theLibrarysNewPageOpensTheSameActionSheet() throws Exception {
        Activity main = Screens.startMain();
        colour(main, "heart_01", 0);
        app.pixelcolor.ui2.WorkTabFragment library = null;
        for (Fragment f : mainFragment(main).homeTabsFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof app.pixelcolor.ui2.WorkTabFragment) library = (app.pixelcolor.ui2.WorkTabFragment) f;
        }
        int position = 0;
        while (!library.adapter.getData().get(position).name.equals("heart_01")) position++;
        library.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.settle(500);
        ((ThumbnailDialogFragment) library.getChildFragmentManager().findFragmentByTag("LONG_PRESS_DIALOG"))
                .binding.panelLayout.performClick();
        Screens.settle(600);
        assertEquals(R.id.edit2d, current(main).getDestination().getId());
        assertEquals(1, current(main).getArguments().getInt("version"));
    }

    @Test
    public void restartClearsTheProgressAndOpensTheNextVersion() throws Exception {
        Activity main = Screens.startMain();
        colour(main, "heart_01", 0);
        tab(main, 3);
        WorkListFragment3 page = page(main, 1);
        // The pager is moved to In Progress so that the sheet opens from that page's list.
        mainFragment(main).tabbedWorkFragment.binding.viewPager.setCurrentItem(1);
        Screens.settle(300);
        // The sheet's bottom row asks for a restart under the RESTART_DIALOG tag.
        openSheet(page).binding.bottomLayout.performClick();
        Screens.settle(300);
        ItemPickerDialogFragment confirm =
                (ItemPickerDialogFragment) page.getChildFragmentManager().findFragmentByTag("RESTART_DIALOG");
        saveDialog(confirm, "h614-restart");
        confirm.binding.contentLayout.performClick();
        // 2000 ms covers clearing the cells, bumping the version and rewriting thumbnails before
        // the editor opens.
        Screens.settle(2000);
        assertEquals(R.id.edit2d, current(main).getDestination().getId());
        assertEquals(2, current(main).getArguments().getInt("version"));
        assertEquals(0, coloured(pixels("heart_01")));
        assertEquals(2, order("heart_01").version);
        assertTrue(thumbnail("heart_01", 2).exists());
        // A restart from version 1 removes heart_01_1.png and creates heart_01_2.png.
        assertFalse(thumbnail("heart_01", 1).exists());
    }

    @Test
    public void deleteClearsTheProgressOfALibraryPicture() throws Exception {
        Activity main = Screens.startMain();
        colour(main, "heart_01", 0);
        tab(main, 3);
        WorkListFragment3 page = page(main, 0);
        // The sheet's top row asks to delete under the DELETE_DIALOG tag.
        openSheet(page).binding.topLayout.performClick();
        Screens.settle(300);
        PositionDialogFragment confirm =
                (PositionDialogFragment) page.getChildFragmentManager().findFragmentByTag("DELETE_DIALOG");
        saveDialog(confirm, "h614-delete");
        confirm.binding.contentLayout.performClick();
        Screens.settle(2000);
        assertEquals(R.id.mainFragment, current(main).getDestination().getId());
        assertEquals(0, coloured(pixels("heart_01")));
        // The picture's work time is reset to zero or below, which takes it off both My Works
        // pages.
        assertTrue(order("heart_01").workTime <= 0);
        assertEquals(0, page.adapter.getData().size());
        assertEquals(0, page(main, 1).adapter.getData().size());
        assertNotNull(order("heart_01"));                       // a library picture stays in the library
    }

    @Test
    public void cancellingEitherConfirmationChangesNothing() throws Exception {
        Activity main = Screens.startMain();
        colour(main, "heart_01", 0);
        tab(main, 3);
        WorkListFragment3 page = page(main, 0);
        openSheet(page).binding.bottomLayout.performClick();
        Screens.settle(300);
        ((ItemPickerDialogFragment) page.getChildFragmentManager().findFragmentByTag("RESTART_DIALOG"))
                .binding.container.performClick();
        // Tapping the dialog's container instead of its contentLayout cancels.
        Screens.settle(1000);
        openSheet(page).binding.topLayout.performClick();
        Screens.settle(300);
        ((PositionDialogFragment) page.getChildFragmentManager().findFragmentByTag("DELETE_DIALOG"))
                .binding.container.performClick();
        Screens.settle(1000);
        assertEquals(R.id.mainFragment, current(main).getDestination().getId());
        // The five cells coloured by colour() are still painted after both cancels.
        assertEquals(5, coloured(pixels("heart_01")));
        assertEquals(1, order("heart_01").version);
        assertTrue(order("heart_01").workTime > 0);
        assertTrue(thumbnail("heart_01", 1).exists());
        assertEquals(1, page.adapter.getData().size());
        assertNull(page.restartDialog);
        // Both dialog fields are null again after each dialog is cancelled.
        assertNull(page.deleteDialog);
    }

    /** A picture made from a photo, stored as ConvertFragment's ActionTask 1 stores it. */
    static void createPicture(Activity main, String name) throws Exception {
        // The new picture reuses cat_01's bundled bitmap and version 0 thumbnail under its own
        // name.
        PixelData data = CompatUtils.buildPixelData(BitmapFactory.decodeFile(
                FileUtils.getRootDir() + "/pc_dl/cat_01.png"), name, false);
        Files.copy(thumbnail("cat_01", 0).toPath(), thumbnail(name, 0).toPath());
        AppDatabase.getInstance().pixelDataDao().insert(data).subscribeOn(Schedulers.io()).blockingAwait();
        OrderData order = new OrderData();
        // The order row is marked home, stamped with the current time, and given version 0, as a
        // fresh picture made from a photo.
        order.isHome = true;
        order.name = name;
        order.workTime = System.currentTimeMillis();
        order.version = 0;
        AppDatabase.getInstance().orderDataDAO().insert(order).subscribeOn(Schedulers.io()).blockingAwait();
        PixelViewModel model = new ViewModelProvider((FragmentActivity) main).get(PixelViewModel.class);
        List<OrderData> list = (List<OrderData>) model.orderList.getValue();
        list.add(order);
        // The view model's live list is extended and set again so that the Create list shows the
        // new picture after one settle, without a reload.
        model.orderList.setValue(list);
    }

    @Test
    public void createListShowsOwnPicturesAndDeleteRemovesThemEntirely() throws Exception {
        Activity main = Screens.startMain();
        tab(main, 2);
        WorkListFragment create = mainFragment(main).workListFragment;
        // With no pictures of the user's own, the Create list is empty and shows its empty-state
        // image.
        assertEquals(0, create.adapter.getData().size());
        assertEquals(View.VISIBLE, create.binding.imageView.getVisibility());      // empty-state art
        createPicture(main, "create_1");
        Screens.settle(300);
        Screens.save(main, "h614-create");
        assertEquals(1, create.adapter.getData().size());
        assertEquals(View.GONE, create.binding.imageView.getVisibility());
        create.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle(500);
        ((ThumbnailDialogFragment) create.getChildFragmentManager().findFragmentByTag("LONG_PRESS_DIALOG"))
                .binding.topLayout.performClick();
        Screens.settle(300);
        ((PositionDialogFragment) create.getChildFragmentManager().findFragmentByTag("DELETE_DIALOG"))
                .binding.contentLayout.performClick();
        // Deleting a picture made in the app removes its thumbnail, its order row and its pixel
        // row, unlike a Library picture, whose order row stays.
        Screens.settle(1500);
        assertEquals(0, create.adapter.getData().size());
        assertFalse(thumbnail("create_1", 0).exists());
        assertNull(order("create_1"));
        try {
            pixels("create_1");
            throw new AssertionError("the picture's pixel row is still stored");
        } catch (RuntimeException expected) {
            // EmptyResultSetException: no row
        }
    }
}
