/*
 * Runs the app against a local ContentServer that serves a temporary folder. The setup writes two
 * order lists, covers, a portrait PNG, and zips for the Special and Anim pictures, then points the
 * static OrderLoader and DownloadCache base URLs at the server; @After stops it. run drives the
 * looper and starts the services the app queues, which the downloads go through. The other helpers
 * tap through MainFragment's tabs to the Popular and Daily lists, open a picture, read rows back
 * from the database with order, and read the picture the editor loaded from its GameViewModel.
 */
package com.fenritro.pixelcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.badge.GameViewModel;
import app.order.OrderLoader;
import app.pixelcolor.ui2.DailyListFragment;
import app.pixelcolor.ui2.HomeTabsFragment;
import app.pixelcolor.ui2.OrderListFragment;
import app.pixelcolor.ui3.DownloadCache;
import app.storage.FileUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.DailySection;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.MainFragment;
import contentserver.ContentServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The catalogue and picture downloads against the local content server stand-in
 * (stubs/contentserver): the catalogue sync at the start, the Daily "get more" button, and the
 * download of a picture that is not bundled when it is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ContentServerTest {
    /**
     * A fresh folder for each test, removed by the rule afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ContentServer server;
    private File folder;
    /**
     * Seconds since the epoch, so the daily entries are stamped two hours and one hour earlier.
     */
    private final int now = (int) (System.currentTimeMillis() / 1000);

    @Before
    public void serve() throws IOException {
        folder = tmp.newFolder("content");
        File pics = new File(folder, "pics");
        pics.mkdirs();
        // the first sync: three new pictures (plain, Anim, Special) and one daily picture
        write("orders_0.json", "[[[\"srv_new_01\",0,7],[\"srv_anim_01\",0,7,16],[\"srv_special_01\",0,7,15],[\"srv_daily_01\"," + (now - 7200) + ",7]],1,"
                + "{\"time\":" + now + ",\"banner\":\"\"}]");
        // the next ones, asked for by the Daily "get more" button
        write("orders_1.json", "[[[\"srv_daily_02\"," + (now - 3600) + ",7],[\"srv_new_02\",0,7]],2,{\"time\":" + now + "}]");
        // Every served picture uses a copy of cat_01's cover.
        for (String name : new String[] {"srv_new_01", "srv_new_02", "srv_daily_01", "srv_daily_02", "srv_anim_01", "srv_special_01"}) {
            copy("src/main/assets/pc_cover/cat_01_cover.png", "pics/" + name + "_cover.png");
        }
        // a portrait picture, 6 cells wide and 9 high
        java.awt.image.BufferedImage portrait = new java.awt.image.BufferedImage(6, 9, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Rows 0 to 3 use one colour and rows 4 to 8 another, giving a 6 × 9 picture with two
        // colours.
        for (int y = 0; y < 9; y++) for (int x = 0; x < 6; x++) portrait.setRGB(x, y, y < 4 ? 0xE53935 : 0x1E88E5);
        javax.imageio.ImageIO.write(portrait, "png", new File(pics, "srv_new_01.png"));
        // a Special picture comes as <name>.zip: the picture and its background
        byte[] png = Files.readAllBytes(new File("src/main/assets/pc_images/heart_01.png").toPath());
        // Both entries carry heart_01's bytes: the picture and its background.
        zip(new File(pics, "srv_special_01.zip"), "srv_special_01.png", png, "srv_special_01_bg.png", png);
        // an Anim picture comes as <name>.zip: the picture, its GIF and the coloured animation zip
        byte[] animation = Files.readAllBytes(new File("src/main/assets/lottie/ad.zip").toPath());
        // The animated cover is served on its own for the list, and the same bytes go inside the
        // picture's zip as the animcolor entry.
        Files.write(new File(pics, "srv_anim_01_animcover.zip").toPath(), animation);
        zip(new File(pics, "srv_anim_01.zip"),
                "srv_anim_01.png", Files.readAllBytes(new File("src/main/assets/pc_images/bird_01.png").toPath()),
                "srv_anim_01.gif", "GIF89a".getBytes(StandardCharsets.US_ASCII),
                "srv_anim_01_animcolor.zip", animation);
        LottieCompositionFactory.clearCache(RuntimeEnvironment.getApplication());   // a new process each test: nothing fetched yet
        server = ContentServer.start(folder, 0);
        OrderLoader.baseUrl = server.baseUrl();
        DownloadCache.baseUrl = server.baseUrl() + "pics/";
    }

    @After
    public void stop() {
        server.stop();
    }

    private void write(String name, String text) throws IOException {
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private void copy(String from, String to) throws IOException {
        Files.copy(new File(from).toPath(), new File(folder, to).toPath());
    }

    /**
     * Entries alternate a String name and its byte array. try-with-resources closes the stream,
     * which completes the archive.
     */
    static void zip(File file, Object... entries) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                out.write((byte[]) entries[i + 1]);
                out.closeEntry();
            }
        }
    }

    static OrderData order(String name) {
        // A blocking read on the io scheduler. Any error yields a new OrderData, which the
        // stopped-server test expects to have an empty name.
        return (OrderData) AppDatabase.getInstance().orderDataDAO().getOrderDataByName(name)
                .subscribeOn(Schedulers.io()).onErrorReturnItem(new OrderData()).blockingGet();
    }

    /** Runs the looper like Screens.settle, and starts the services the app asks for, as Android does. */
    static void run(long millis) throws Exception {
        // Works like runServices in the authoring tests: it drains every queued service intent on
        // each 40 ms pass.
        long end = System.currentTimeMillis() + millis;
        do {
            Screens.settle(40);
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            }
        } while (System.currentTimeMillis() < end);
    }

    static MainFragment mainFragment(Activity main) {
        Fragment host = ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // The cast holds only while MainFragment is the nav host's primary destination.
        return (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The Library's "Popular" tab (tab 3), chosen by tapping it. */
    static OrderListFragment popularTab(MainFragment mainFragment) throws Exception {
        HomeTabsFragment home = mainFragment.homeTabsFragment;
        // Tab 3 is clicked, and its fragment is found among the pager's children by its index
        // argument. If none is found, the AssertionError reports the pager's current item.
        home.binding.tabLayout.getTabAt(3).view.performClick();
        run(500);
        ViewPager pager = home.binding.viewPager;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && f.getArguments().getInt("index") == 3) return (OrderListFragment) f;
        }
        throw new AssertionError("no Popular tab, current item " + pager.getCurrentItem());
    }

    static List<String> names(List<OrderData> data) {
        List<String> names = new ArrayList<>();
        for (OrderData d : data) names.add(d.name);
        return names;
    }

    private static List<String> dailyNames(DailyListFragment daily) {
        List<String> names = new ArrayList<>();
        // Header rows are skipped, so only picture names remain.
        for (DailySection s : daily.adapter.getData()) if (!s.isHeader()) names.add(s.getOrderData().name);
        return names;
    }

    private static DailyListFragment dailyTab(MainFragment mainFragment) throws Exception {
        // Bottom item 1 opens Daily.
        mainFragment.binding.bottomView.items.get(1).performClick();
        run(1000);
        return mainFragment.dailyListFragment;
    }

    @Test
    public void syncAtStartAddsNewPicturesAndTheDailyToTheDatabaseAndLists() throws Exception {
        Activity main = Screens.startMain();
        run(1000);
        assertEquals("srv_new_01", order("srv_new_01").name);
        assertTrue(order("srv_daily_01").showState > 30000);
        MainFragment mainFragment = mainFragment(main);
        OrderListFragment pop = popularTab(mainFragment);
        assertTrue(names(pop.adapter.getData()).containsAll(List.of("srv_new_01", "srv_anim_01")));
        run(1500);
        // the covers (Glide) and the animated cover (Lottie) come from the same base address
        assertTrue(server.requests.containsAll(List.of("/pixel/pics/srv_new_01_cover.png", "/pixel/pics/srv_anim_01_animcover.zip")));
        // The row is found only after run has laid the list out; its LottieAnimationView must then
        // have a composition.
        View anim = pop.binding.recyclerView.findViewHolderForAdapterPosition(names(pop.adapter.getData()).indexOf("srv_anim_01")).itemView;
        LottieAnimationView cover = anim.findViewById(R.id.image_a_4);   // the animated cover plays, as Lottie unzips it
        assertTrue(cover.isShown() && cover.getComposition() != null);
        assertTrue(dailyNames(dailyTab(mainFragment)).contains("srv_daily_01"));
        // the daily's cover is downloaded into the thumbnails (FileDownloader)
        assertTrue(new File(FileUtils.getRootDir() + "/pc_thumbnail/srv_daily_01_0.png").exists());
    }

    @Test
    public void getMoreAddsTheNextPictures() throws Exception {
        MainFragment mainFragment = mainFragment(Screens.startMain());
        DailyListFragment daily = dailyTab(mainFragment);
        assertFalse(dailyNames(daily).contains("srv_daily_02"));
        // The banner asks the server for the next batch, which holds srv_daily_02 and srv_new_02.
        daily.binding.bannerLayout.performClick();
        run(2500);
        assertTrue(dailyNames(daily).contains("srv_daily_02"));
        assertEquals("srv_new_02", order("srv_new_02").name);
        assertTrue(daily.binding.bannerLayout.isClickable());
    }

    @Test
    public void getMoreWithTheServerStoppedShowsTheToastAndChangesNothing() throws Exception {
        MainFragment mainFragment = mainFragment(Screens.startMain());
        DailyListFragment daily = dailyTab(mainFragment);
        List<String> before = dailyNames(daily);
        // The server is stopped before the tap, so the request fails. The toast shows, the list
        // and database stay unchanged, the banner is clickable again and iconTwo is hidden.
        server.stop();
        daily.binding.bannerLayout.performClick();
        run(2500);
        assertEquals(daily.getString(R.string.free_day_no_ads), ShadowToast.getTextOfLatestToast());
        assertEquals(before, dailyNames(daily));
        assertEquals("", order("srv_daily_02").name);
        assertTrue(daily.binding.bannerLayout.isClickable());
        assertEquals(View.GONE, daily.binding.iconTwo.getVisibility());
    }

    @Test
    public void openingAPictureThatIsNotBundledDownloadsItAndOpensTheEditor() throws Exception {
        MainFragment mainFragment = mainFragment(Screens.startMain());
        open(mainFragment, "srv_new_01");
        assertTrue(server.requests.contains("/pixel/pics/srv_new_01.png"));
        assertTrue(new File(FileUtils.getRootDir() + "/pc_dl/srv_new_01.png").exists());
        PixelData loaded = editorData(mainFragment);
        assertEquals("srv_new_01", loaded.name);
        // 6 columns and 9 rows match the portrait's pixels, one cell per pixel.
        assertEquals(6, loaded.col);
        assertEquals(9, loaded.row);
    }

    /** The picture the 2D editor (the current screen) has loaded. */
    private static PixelData editorData(MainFragment mainFragment) {
        Fragment editor = mainFragment.requireActivity().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("EditFragment2", editor.getClass().getSimpleName());
        return new androidx.lifecycle.ViewModelProvider(editor).get(GameViewModel.class).isLoading.getValue();
    }

    /** Taps the picture in the Library's Popular tab and waits for the editor to have it. */
    private static void open(MainFragment mainFragment, String name) throws Exception {
        OrderListFragment popular = popularTab(mainFragment);
        int position = names(popular.adapter.getData()).indexOf(name);
        RecyclerView list = popular.binding.recyclerView;
        // The list is scrolled first so the row's view holder exists;
        // findViewHolderForAdapterPosition returns null for a position not laid out.
        list.scrollToPosition(position);
        run(300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        run(3000);
    }

    @Test
    public void aSpecialPictureComesAsAZipWithItsBackground() throws Exception {
        MainFragment mainFragment = mainFragment(Screens.startMain());
        open(mainFragment, "srv_special_01");
        assertEquals("srv_special_01", editorData(mainFragment).name);
        String dl = FileUtils.getRootDir() + "/pc_dl/";
        assertTrue(new File(dl + "srv_special_01.png").exists());
        assertTrue(new File(dl + "srv_special_01_bg.png").exists());
        // Once the zip has been unpacked it is no longer kept in pc_dl.
        assertFalse(new File(dl + "srv_special_01.zip").exists());
    }

    @Test
    public void aSpecialPictureWhoseZipIsCutShortLeavesNoPartPicture() throws Exception {
        File zip = new File(folder, "pics/srv_special_01.zip");
        // the archive ends 40 bytes into the picture's data (a local header is 30 bytes and the name)
        Files.write(zip.toPath(), java.util.Arrays.copyOf(Files.readAllBytes(zip.toPath()), 30 + "srv_special_01.png".length() + 40));
        MainFragment mainFragment = mainFragment(Screens.startMain());
        open(mainFragment, "srv_special_01");
        // The cut-short archive leaves no PNG in pc_dl.
        assertFalse(new File(FileUtils.getRootDir() + "/pc_dl/srv_special_01.png").exists());
    }

    @Test
    public void anAnimPicturesZipsAreDownloadedAndUnpacked() throws Exception {
        MainFragment mainFragment = mainFragment(Screens.startMain());
        open(mainFragment, "srv_anim_01");
        assertEquals("srv_anim_01", editorData(mainFragment).name);
        String dl = FileUtils.getRootDir() + "/pc_dl/";
        assertTrue(new File(dl + "srv_anim_01.png").exists());
        // The animcolor zip is unpacked into a folder of the same name without .zip, and the GIF
        // goes to pc_share.
        assertTrue(new File(dl + "srv_anim_01_animcolor").list().length > 0);
        assertTrue(new File(FileUtils.getRootDir() + "/pc_share/srv_anim_01.gif").exists());
        assertFalse(new File(dl + "srv_anim_01.zip").exists());
    }
}

