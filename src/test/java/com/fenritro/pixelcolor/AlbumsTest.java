/*
 * Drives the Library's Albums tab under Robolectric with native graphics. It checks the bundled
 * album's listing and progress, which of its pictures are shadowed, and that finishing pictures in
 * the database unshadows the next ones after a fresh start. It also checks that back returns to
 * the Albums page and that an album with showState 5 stays on the main screen while recording
 * itself for the reward. albumsTab and openAlbum navigate by clicks and settle the clock, shadows
 * reads each picture's lock flag, and finish writes finished pictures straight to the database.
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
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import app.pixelcolor.ui2.AlbumListFragment;
import app.pixelcolor.ui2.HomeTabsFragment;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import com.fenritro.pixelcolor.bean.Album;
import com.fenritro.pixelcolor.bean.AlbumDetailIcon;
import com.fenritro.pixelcolor.bean.AlbumIcon;
import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.fragment.GatherListFragment;
import com.fenritro.pixelcolor.fragment.MainFragment;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The Library's Albums tab lists the bundled album; its pictures open step by step. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumsTest {
    /**
     * The static fields set by a locked album's tap would otherwise still be set when the next
     * test in the same JVM starts.
     */
    @After
    public void forgetThePendingAlbum() {
        AppUtils.lastKeyword = "";                      // a locked album's tap leaves it for the reward; later tests start clean
        AppUtils.flagEnabled = false;
    }

    private static NavController nav(Activity main) {
        return host(main).getNavController();
    }

    /** Library (the first bottom tab, shown at start) -> the "Albums" tab. */
    private static AlbumListFragment albumsTab(Activity main) {
        // Assumes the main fragment is current; any other screen fails with a ClassCastException.
        HomeTabsFragment library = ((MainFragment) current(main)).homeTabsFragment;
        library.binding.tabLayout.getTabAt(1).view.performClick();
        Screens.settle(800);
        // Only a resumed AlbumListFragment counts; any other child is passed over.
        for (Fragment f : library.getChildFragmentManager().getFragments()) {
            if (f instanceof AlbumListFragment && f.isResumed()) return (AlbumListFragment) f;
        }
        throw new AssertionError("the Albums tab is not shown");
    }

    private static View item(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Throws a NullPointerException if the position has no laid-out holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Albums tab -> the first album's pictures. */
    private static GatherListFragment openAlbum(Activity main) {
        AlbumListFragment albums = albumsTab(main);
        item(albums.binding.recyclerView, 0).performClick();
        Screens.settle(1200);
        // The destination is checked before the cast, so a wrong screen fails as an assertion and
        // not as a ClassCastException.
        assertEquals(R.id.albumFragment, nav(main).getCurrentDestination().getId());
        return (GatherListFragment) current(main);
    }

    private static boolean[] shadows(GatherListFragment album) {
        List<AlbumDetailIcon> icons = album.adapter.getData();
        boolean[] shadow = new boolean[icons.size()];
        // One flag per icon in adapter order; the tests compare Arrays.toString of this array.
        for (int i = 0; i < shadow.length; i++) shadow[i] = icons.get(i).isShadow;
        return shadow;
    }

    /** Marks pictures finished in the database, as the editor does when one is completed. */
    private static void finish(String... names) {
        // The DAO's blocking calls run on the io scheduler and blockingAwait waits for them,
        // rethrowing any failure; a name with no row fails with a NullPointerException.
        Completable.fromAction(() -> {
            for (String name : names) {
                OrderData order = AppDatabase.getInstance().orderDataDAO().getOrderDataByNameBlock(name);
                order.isFinish = true;
                order.workTime = 1000L;
                AppDatabase.getInstance().orderDataDAO().updateBlock(order);
            }
        }).subscribeOn(Schedulers.io()).blockingAwait();
    }

    @Test
    public void albumsTabListsTheAlbumAndOpensItsFirstPictures() throws Exception {
        Activity main = Screens.startMain();
        AlbumListFragment albums = albumsTab(main);
        List<AlbumIcon> icons = albums.adapter.getData();
        assertEquals(1, icons.size());
        assertEquals("Desserts", icons.get(0).albumName);
        // Zero of the album's four pictures are finished.
        assertEquals("0 / 4", icons.get(0).progressText);

        GatherListFragment album = openAlbum(main);
        assertEquals("Desserts", album.binding.titleView.getText().toString());
        assertEquals(4, album.adapter.getData().size());
        // Worked through the later steps: finishing items 0 and 1 gives [false, false, false,
        // true], then finishing item 2 gives all false.
        assertEquals("[false, false, true, true]", java.util.Arrays.toString(shadows(album)));
        assertEquals("Complete 1 more\nartworks", album.adapter.getData().get(2).text);
        assertEquals("Complete all works\nfrom this book", album.adapter.getData().get(3).text);
        Screens.save(main, "h45-album");

        // an open picture goes to the 2D editor with its name, version and album
        AlbumDetailIcon first = album.adapter.getData().get(0);
        item(album.binding.recyclerView, 0).performClick();
        Screens.settle(300);
        // The arguments come from the back stack entry of the 2D editor just navigated to.
        assertEquals(R.id.edit2d, nav(main).getCurrentDestination().getId());
        Bundle args = nav(main).getCurrentBackStackEntry().getArguments();
        assertEquals(first.name, args.getString("name"));
        assertEquals(first.version, args.getInt("version"));
        assertEquals("Desserts", args.getString("album"));
    }

    @Test
    public void finishedPicturesUnlockTheNextOnesStepByStep() throws Exception {
        Activity main = Screens.startMain();
        GatherListFragment album = openAlbum(main);
        String[] names = new String[4];
        for (int i = 0; i < 4; i++) names[i] = album.adapter.getData().get(i).name;

        // a locked picture does not open
        item(album.binding.recyclerView, 2).performClick();
        Screens.settle(300);
        assertEquals(R.id.albumFragment, nav(main).getCurrentDestination().getId());

        finish(names[0], names[1]);
        // A fresh start makes the screens read the database again.
        main = Screens.startMain();
        assertEquals("2 / 4", ((AlbumIcon) albumsTab(main).adapter.getData().get(0)).progressText);
        album = openAlbum(main);
        assertEquals("[false, false, false, true]", java.util.Arrays.toString(shadows(album)));

        // a finished picture opens the action sheet instead of the editor
        item(album.binding.recyclerView, 0).performClick();
        Screens.settle(300);
        // The action sheet is looked up by its tag in the album's child fragment manager.
        ui.ThumbnailDialogFragment sheet =
                (ui.ThumbnailDialogFragment) album.getChildFragmentManager().findFragmentByTag("LONG_PRESS_DIALOG");
        assertNotNull(sheet);
        assertEquals(R.id.albumFragment, nav(main).getCurrentDestination().getId());
        // its "Continue" shows the finished picture on the finish screen
        sheet.binding.panelLayout.performClick();
        Screens.settle(500);
        assertEquals(R.id.finish2d, nav(main).getCurrentDestination().getId());
        assertEquals(names[0], nav(main).getCurrentBackStackEntry().getArguments().getString("name"));

        finish(names[2]);
        main = Screens.startMain();
        album = openAlbum(main);
        assertEquals("[false, false, false, false]", java.util.Arrays.toString(shadows(album)));
    }

    @Test
    public void backFromTheAlbumReturnsToTheAlbumsTab() throws Exception {
        Activity main = Screens.startMain();
        openAlbum(main);
        main.onBackPressed();
        Screens.settle(500);
        assertEquals(R.id.mainFragment, nav(main).getCurrentDestination().getId());
        HomeTabsFragment library = ((MainFragment) current(main)).homeTabsFragment;
        // Page 1 of the pager is the Albums tab, the page openAlbum started from.
        assertEquals(1, library.binding.viewPager.getCurrentItem());
    }

    @Test
    public void aLockedAlbumAsksForAVideoInsteadOfOpening() throws Exception {
        Screens.startMain();
        List<Album> albums = AppPrefs.getAlbums();
        albums.get(0).setShowState(5);                 // as the server marks an album that a video unlocks
        AppPrefs.saveAlbums(albums);
        // After the tap it must hold the album's id, the value HintRunnable's tag 7 step reads
        // after a reward.
        AppUtils.selectedIndex = 0;
        // A second start reads the album saved with showState 5.
        Activity main = Screens.startMain();
        AlbumListFragment tab = albumsTab(main);
        assertEquals(5, ((AlbumIcon) tab.adapter.getData().get(0)).showState);
        item(tab.binding.recyclerView, 0).performClick();
        Screens.settle(300);
        assertEquals(R.id.mainFragment, nav(main).getCurrentDestination().getId());
        assertEquals(albums.get(0).getId(), AppUtils.selectedIndex);
        // The album's name is kept as the pending keyword, later passed on as ARG_ALBUM_NAME.
        assertEquals("Desserts", AppUtils.lastKeyword);
    }
}
