/*
 * Drives the app under Robolectric against a local content server whose catalogue holds a locked
 * picture and, on a second start, a locked album. It checks that a ready video unlocks and opens
 * them, and that no video or no network only shows a toast. The last test checks when returning to
 * the app leads to an interstitial, by moving the app's recorded times back instead of waiting.
 * Before each test, serve() writes the catalogue, points both loaders at the server, marks videos
 * ready and resets the static AppUtils fields an earlier test may have changed. stop() undoes the
 * server and the video flag after it.
 */
package com.fenritro.pixelcolor;

import static com.fenritro.pixelcolor.Screens.current;
import static com.fenritro.pixelcolor.ContentServerTest.mainFragment;
import static com.fenritro.pixelcolor.ContentServerTest.order;
import static com.fenritro.pixelcolor.ContentServerTest.popularTab;
import static com.fenritro.pixelcolor.ContentServerTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import app.order.OrderLoader;
import com.fenritro.pixelcolor.bean.Album;
import com.fenritro.pixelcolor.bean.AlbumIcon;
import app.pixelcolor.ui2.AlbumListFragment;
import app.pixelcolor.ui2.OrderListFragment;
import app.pixelcolor.ui2.WorkTabFragment;
import com.fenritro.pixelcolor.bean.OrderData;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.DownloadCache;
import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.fragment.MainFragment;
import contentserver.ContentServer;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A locked picture or album is unlocked by a rewarded video from the ad stand-ins
 * (stubs/com/doodlemobile/helper), and the interstitial shown on coming back to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdsTest {
    /**
     * TemporaryFolder gives each test a new directory and deletes it afterwards, so served files
     * never carry over from one test to the next.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ContentServer server;
    private File folder;

    @Before
    public void serve() throws IOException {
        // The served root; images go under "pics", because DownloadCache's base URL below ends in
        // "pics/".
        folder = tmp.newFolder("content");
        new File(folder, "pics").mkdirs();
        // the content server's catalogue brings a locked picture; on the next start a locked album
        write("orders_0.json", "[[[\"srv_lock_01\",1,7]],1,{\"time\":1}]");
        // The "album" entries name "Desserts" and "Pets"; the album test finds "Pets" by that name
        // in the Albums tab.
        write("orders_1.json", "[[],2,{\"time\":1,\"album\":[[\"desserts_01\",\"Desserts\",\"cake_01\",0,\"cake_01\","
                + "\"icecream_01\"],[\"pets_01\",\"Pets\",\"srv_pet_01\",5,\"srv_pet_01\"]]}]");
        // The locked picture's image is a copy of a bundled asset, so its download returns a real
        // PNG.
        Files.copy(new File("src/main/assets/pc_images/cat_01.png").toPath(), new File(folder, "pics/srv_lock_01.png").toPath());
        server = ContentServer.start(folder, 0);
        // The base URL is read only after start, so both loaders use whatever address the running
        // server reports.
        OrderLoader.baseUrl = server.baseUrl();
        DownloadCache.baseUrl = server.baseUrl() + "pics/";
        // Every test starts with videos ready; a test that switches them off relies on stop() to
        // switch them on again, since the flag is static.
        DoodleAds.setVideoAdsReadyForTest(true);
        // AppUtils fields are static and outlive a test in the same JVM, so each one a test may
        // change is reset here; lastRefreshTime 0 is the value leaveAndReturn leaves untouched.
        AppUtils.flagEnabled = false;
        AppUtils.lastQuery = "";
        AppUtils.lastKeyword = "";
        AppUtils.lastRefreshTime = 0;
    }

    @After
    public void stop() {
        server.stop();
        DoodleAds.setVideoAdsReadyForTest(true);
    }

    private void write(String name, String text) throws IOException {
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Walks up the parent chain; true when root is the view itself or an ancestor, false once a
     * parent is not a View (the top of the hierarchy) or is null.
     */
    private static boolean isInside(View view, View root) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) if (v == root) return true;
        return false;
    }

    /**
     * If "srv_lock_01" is missing, indexOf gives -1 and the holder lookup returns null, so the
     * click fails with a NullPointerException. Scrolling first and running 300 ms lets the row be
     * bound before it is clicked.
     */
    private static void tapLocked(OrderListFragment popular) throws Exception {
        int position = ContentServerTest.names(popular.adapter.getData()).indexOf("srv_lock_01");
        RecyclerView list = popular.binding.recyclerView;
        list.scrollToPosition(position);
        run(300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        run(1500);
    }

    @Test
    public void aLockedPictureUnlocksAfterTheVideoAndOpensInTheEditor() throws Exception {
        Activity main = Screens.startMain();
        // The precondition: before any tap the picture is not unlocked (showState 1); the test
        // then expects 0.
        assertEquals(1, order("srv_lock_01").showState);
        // the Library opens on its "New" feed, which has the locked picture too
        WorkTabFragment feed = null;
        // The last WorkTabFragment among the tabs' children wins; with none, feed stays null and
        // the next loop throws.
        for (Fragment f : mainFragment(main).homeTabsFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof WorkTabFragment) feed = (WorkTabFragment) f;
        }
        int position = -1;
        for (int i = 0; i < feed.adapter.getData().size(); i++) {
            if ("srv_lock_01".equals(((OrderData) feed.adapter.getData().get(i)).name)) position = i;
        }
        feed.binding.recyclerView.scrollToPosition(position);
        run(300);
        feed.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        run(1500);
        assertEquals(0, order("srv_lock_01").showState);
        assertEquals("EditFragment2", current(main).getClass().getSimpleName());
        assertEquals("srv_lock_01", current(main).getArguments().getString("name"));
        // The banner the ad stand-in loaded shows in the editor
        View banner = (View) ((MainActivity) main).viewModel.badgeList.get(0);
        assertTrue(banner.isShown());
        assertTrue(isInside(banner, current(main).getView()));
    }

    @Test
    public void withNoVideoReadyOrNoNetworkAToastShowsAndNothingUnlocks() throws Exception {
        Activity main = Screens.startMain();
        OrderListFragment popular = popularTab(mainFragment(main));
        // The first tap has the network on and no video; the second has no network and still no
        // video, yet its latest toast must be the no-network text.
        DoodleAds.setVideoAdsReadyForTest(false);
        tapLocked(popular);
        assertEquals(main.getString(R.string.no_ad_available), ShadowToast.getTextOfLatestToast());
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapLocked(popular);
        assertEquals(main.getString(R.string.str_no_network), ShadowToast.getTextOfLatestToast());
        // Neither tap unlocked the picture or left the main screen.
        assertEquals(1, order("srv_lock_01").showState);
        assertEquals(MainFragment.class, current(main).getClass());
    }

    @Test
    public void aLockedAlbumOpensAfterTheVideoAndNotWithoutOne() throws Exception {
        Screens.startMain();
        // The empty body only consumes the queue; the loop ends when getNextStartedActivity
        // returns null.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }   // the first start's system screens
        Activity main = Screens.startMain();     // the next start brings the locked album
        MainFragment mainFragment = mainFragment(main);
        mainFragment.homeTabsFragment.binding.tabLayout.getTabAt(1).view.performClick();
        run(800);
        AlbumListFragment albums = null;
        for (Fragment f : mainFragment.homeTabsFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof AlbumListFragment) albums = (AlbumListFragment) f;
        }
        int position = -1;
        for (int i = 0; i < albums.adapter.getData().size(); i++) {
            if ("Pets".equals(((AlbumIcon) albums.adapter.getData().get(i)).albumName)) position = i;
        }
        View album = albums.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        // Same album item is clicked twice: first with no video (toast, no navigation), then with
        // a video ready.
        DoodleAds.setVideoAdsReadyForTest(false);
        album.performClick();
        run(800);
        assertEquals(main.getString(2131886301), ShadowToast.getTextOfLatestToast());   // no video ad
        assertEquals(MainFragment.class, current(main).getClass());
        DoodleAds.setVideoAdsReadyForTest(true);
        album.performClick();
        run(1500);
        assertEquals("GatherListFragment", current(main).getClass().getSimpleName());
        // HintRunnable's tag 7 step builds this bundle from AppUtils.lastKeyword and saves the
        // album with showState 0.
        assertEquals("Pets", current(main).getArguments().getString("ARG_ALBUM_NAME"));
        // If "Pets" is not among the saved albums, this loop asserts nothing.
        for (Object saved : AppPrefs.getAlbums()) {   // saved unlocked: the next tap asks for no video
            if ("Pets".equals(((Album) saved).getName())) assertEquals(0, ((Album) saved).showState);
        }
    }

    /**
     * Leaves the app for awayMillis and comes back to it. The app's clock is the wall clock, so the
     * time away is made by moving the moments it recorded (start, last stop, last interstitial
     * check) back by awayMillis.
     */
    private static void leaveAndReturn(Activity main, long awayMillis) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The lifecycle calls run directly through Instrumentation; the times are moved between
        // stop and restart so the restart already sees the time away.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        AppUtils.lastCheckTime -= awayMillis;
        // A zero lastRefreshTime is left at zero rather than made negative.
        if (AppUtils.lastRefreshTime != 0) AppUtils.lastRefreshTime -= awayMillis;
        mainFragment(main).lastStopTime -= awayMillis;
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
        Screens.settle(200);
    }

    @Test
    public void comingBackAfterTheIntervalShowsAnInterstitialAndSoonerDoesNot() throws Exception {
        // commit() writes synchronously, so the flag is in the preferences before the activity
        // starts.
        AppPrefs.prefs.edit().putBoolean("keyIsDoneFirstPic", true).commit();
        Activity main = Screens.startMain();
        int shown = DoodleAds.interstitialsShown;
        leaveAndReturn(main, 1000);               // within 10 s of the start
        assertEquals(shown, DoodleAds.interstitialsShown);
        leaveAndReturn(main, 10000);              // the first due return only starts the 30 s interval
        assertEquals(shown, DoodleAds.interstitialsShown);
        // Ten seconds into the 30 s interval the third return shows nothing; the fourth adds 21 s,
        // 31 s in total, which passes 30 s and shows exactly one.
        leaveAndReturn(main, 10000);
        assertEquals(shown, DoodleAds.interstitialsShown);
        leaveAndReturn(main, 21000);
        assertEquals(shown + 1, DoodleAds.interstitialsShown);
    }
}
