/*
 * Robolectric tests of the main screen: switching tabs in the bottom bar, the Library feed and
 * category tabs checked against the bundled assets/home.txt, opening 2D, 3D and album entries,
 * hiding finished pictures, the restart through the splash after a long absence, and back leaving
 * the app. nav and mainFragment reach the navigation host and its current fragment. libraryTab
 * taps a tab title and finds that tab's fragment, names flattens list items into comparable
 * strings, and tap scrolls a list to a name and clicks it. bundledLibraryPictures rebuilds the
 * expected lists from home.txt, so the tests follow that file instead of hard-coded lists.
 */
package com.fenritro.pixelcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.pixelcolor.ui2.DailyListFragment;
import app.pixelcolor.ui2.HomeTabsFragment;
import app.pixelcolor.ui2.OrderListFragment;
import app.pixelcolor.ui2.TabbedWorkFragment;
import app.pixelcolor.ui2.WorkListFragment;
import app.pixelcolor.ui2.WorkTabFragment;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import com.fenritro.pixelcolor.activity.SplashActivity;
import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.WorkIcon;
import com.fenritro.pixelcolor.fragment.MainFragment;
import io.reactivex.schedulers.Schedulers;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The main screen's bottom bar, the Library tabs and "New" feed, opening a picture, the restart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainScreenTest {
    /**
     * The host is found by its container id in the activity's own fragment manager.
     */
    private static NavController nav(Activity main) {
        return ((NavHostFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    /**
     * The host's primary navigation fragment is the fragment of the current destination; the cast
     * fails if that is not the main fragment.
     */
    private static MainFragment mainFragment(Activity main) {
        return (MainFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The Library's tab at this position, after tapping its title. */
    private static Fragment libraryTab(Activity main, int position) {
        HomeTabsFragment library = mainFragment(main).homeTabsFragment;
        // Tapping the tab view itself goes through the same path as a user's tap, not a
        // programmatic selection.
        library.binding.tabLayout.getTabAt(position).view.performClick();
        Screens.settle(800);
        // Several tab fragments can exist at once, so the resumed one whose "index" argument
        // equals the position is chosen; each child here must carry arguments.
        for (Fragment f : library.getChildFragmentManager().getFragments()) {
            if (f.isResumed() && f.getArguments().getInt("index") == position) return f;
        }
        throw new AssertionError("Library tab " + position + " is not shown");
    }

    private static List<String> names(List<? extends OrderData> items) {
        List<String> names = new ArrayList<>();
        // A WorkIcon of itemType 1 is an album and becomes, for example, "album Desserts"; every
        // other item is its picture name.
        for (OrderData item : items) names.add(item instanceof WorkIcon && ((WorkIcon) item).itemType == 1
                ? "album " + ((WorkIcon) item).albumName : item.name);
        return names;
    }

    /**
     * home.txt's pictures that the Library lists (in a group, neither hidden (2) nor daily (a time)), in file
     * order; with a group name, only those in that group (home.txt names groups by AppUtils.GROUP_NAMES index).
     */
    private static List<String> bundledLibraryPictures(String group) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("home.txt")) {
            // Each row of the JSON array is [name, number, group indexes...], where the group
            // indexes run from position 2 onward.
            JSONArray rows = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<String> names = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                // With no group asked for, any row that lists at least one group counts; otherwise
                // the OR below keeps the row if any of its indexes maps to that group name.
                boolean inGroup = group == null && row.length() > 2;
                for (int j = 2; j < row.length(); j++) inGroup |= AppUtils.GROUP_NAMES[row.getInt(j)].equals(group);
                // A number of 2 marks a hidden picture and 30000 or more marks a daily one, so
                // both are dropped; for example, [x, 0, 3] is kept and [x, 2, 3] is not.
                if (inGroup && row.getInt(1) != 2 && row.getInt(1) < 30000) names.add(row.getString(0));
            }
            return names;
        }
    }

    /**
     * The view holder exists only once its row is laid out, so the list is scrolled and settled
     * before the click.
     */
    private static void tap(RecyclerView list, String name) {
        List<? extends OrderData> data = ((com.chad.library.adapter.base.BaseQuickAdapter<? extends OrderData, ?>)
                list.getAdapter()).getData();
        // names is used so that an album is tapped by "album " plus its name.
        int position = names(data).indexOf(name);
        assertTrue(name + " listed", position >= 0);
        list.scrollToPosition(position);
        Screens.settle(300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void assertOpened(Activity main, int destination, String name) {
        assertEquals(destination, nav(main).getCurrentDestination().getId());
        Bundle args = nav(main).getCurrentBackStackEntry().getArguments();
        assertEquals(name, args.getString("name"));
        // The default of -1 makes a missing version fail instead of passing as 0.
        assertEquals(0, args.getInt("version", -1));
    }

    @Test
    public void startShowsTheLibraryWithTheBundledPicturesInOrder() throws Exception {
        Activity main = Screens.startMain();
        Screens.settle(1000);
        MainFragment home = mainFragment(main);
        assertTrue(home.currentFragment instanceof HomeTabsFragment);
        // Tab 0 is the feed, a WorkTabFragment that mixes pictures and album entries.
        WorkTabFragment feed = (WorkTabFragment) libraryTab(main, 0);
        List<String> listed = names(feed.adapter.getData());
        assertTrue(listed.contains("album Desserts"));
        listed.retainAll(bundledLibraryPictures(null));             // pictures the content server adds may follow
        // retainAll keeps the listed order, so this checks both which bundled pictures appear and
        // their order in the file.
        assertEquals(bundledLibraryPictures(null), listed);
        // the first grid row shows the covers from pc_thumbnail/ at a size one can see
        float dp = main.getResources().getDisplayMetrics().density;
        // Position 0 draws its cover in ivDaily and position 1 in image_4_2; at xxhdpi, 120 dp is
        // 360 px.
        for (int position = 0; position < 2; position++) {
            ImageView cover = feed.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView
                    .findViewById(position == 0 ? R.id.ivDaily : R.id.image_4_2);
            assertNotNull(cover.getDrawable());
            assertTrue(cover.getWidth() > 120 * dp && cover.getHeight() > 120 * dp);
        }
        Screens.save(main, "h3-library");
    }

    @Test
    public void categoryTabsListTheirGroupsPictures() throws Exception {
        Activity main = Screens.startMain();
        for (int tab : new int[] {2, 4}) {                  // "3D" (only cube_01 is 3D) and "Love" (heart_01)
            List<String> listed = names(((OrderListFragment) libraryTab(main, tab)).adapter.getData());
            listed.retainAll(bundledLibraryPictures(null));
            // The tab position indexes GROUP_NAMES_ALBUM to get the group that this tab lists.
            assertEquals(bundledLibraryPictures(AppUtils.GROUP_NAMES_ALBUM[tab]), listed);
            assertTrue(listed.contains(tab == 2 ? "cube_01" : "heart_01"));
        }
    }

    @Test
    public void bottomBarShowsEachTabAndDailyClearsItsHint() throws Exception {
        // The hint flag is committed synchronously so it is in place before the activity reads it
        // at start.
        AppPrefs.prefs.edit().putBoolean("keyIsDailyHint", true).commit();     // a new daily picture came
        Activity main = Screens.startMain();
        MainFragment home = mainFragment(main);
        assertTrue(home.binding.bottomView.items.get(1).hintView.isShown());
        Class<?>[] tabs = {HomeTabsFragment.class, DailyListFragment.class, WorkListFragment.class, TabbedWorkFragment.class};
        // Daily is tapped first, so the hint is cleared at once and stays hidden through the other
        // tabs; the loop ends back on the Library.
        for (int index : new int[] {1, 2, 3, 0}) {
            home.binding.bottomView.items.get(index).performClick();
            Screens.settle(500);
            for (Fragment tab : new Fragment[] {home.homeTabsFragment, home.dailyListFragment, home.workListFragment, home.tabbedWorkFragment}) {
                boolean chosen = tabs[index].isInstance(tab);
                // Exactly the chosen tab must be added and not hidden; the others stay hidden.
                assertEquals(chosen, tab.isAdded() && !tab.isHidden());
                if (tab.getView() != null) assertEquals(chosen, tab.getView().isShown());   // a hidden tab draws nothing
            }
            assertFalse(home.binding.bottomView.items.get(1).hintView.isShown());
        }
        assertFalse(AppPrefs.prefs.getBoolean("keyIsDailyHint", true));
    }

    @Test
    public void tappingA2dOr3dPictureOrAnAlbumOpensIt() throws Exception {
        Activity main = Screens.startMain();
        WorkTabFragment feed = (WorkTabFragment) libraryTab(main, 0);
        tap(feed.binding.recyclerView, "heart_01");
        assertOpened(main, R.id.edit2d, "heart_01");
        nav(main).popBackStack();
        tap(feed.binding.recyclerView, "cube_01");
        assertOpened(main, R.id.edit3d, "cube_01");
        assertTrue(nav(main).getCurrentBackStackEntry().getArguments().getBoolean("reset"));
        nav(main).popBackStack();
        tap(feed.binding.recyclerView, "album Desserts");
        assertEquals(R.id.albumFragment, nav(main).getCurrentDestination().getId());
        assertEquals("Desserts", nav(main).getCurrentBackStackEntry().getArguments().getString("ARG_ALBUM_NAME"));
        nav(main).popBackStack();
        Screens.settle(300);
        OrderListFragment threeD = (OrderListFragment) libraryTab(main, 2);
        tap(threeD.binding.recyclerView, "cube_01");
        assertOpened(main, R.id.edit3d, "cube_01");
        nav(main).popBackStack();
        OrderListFragment love = (OrderListFragment) libraryTab(main, 4);
        tap(love.binding.recyclerView, "heart_01");
        assertOpened(main, R.id.edit2d, "heart_01");
    }

    @Test
    public void hideFinishedLeavesFinishedPicturesOut() throws Exception {
        Screens.startMain();
        // The picture is marked finished straight in the database, with blocking calls on the io
        // scheduler so the write completes before the next start.
        OrderData heart = (OrderData) AppDatabase.getInstance().orderDataDAO().getOrderDataByName("heart_01")
                .subscribeOn(Schedulers.io()).blockingGet();
        heart.isFinish = true;
        AppDatabase.getInstance().orderDataDAO().update(heart).subscribeOn(Schedulers.io()).blockingAwait();

        // A fresh activity reloads the lists, and the finished picture still shows while the
        // preference is off.
        Activity shown = Screens.startMain();
        assertTrue(names(((WorkTabFragment) libraryTab(shown, 0)).adapter.getData()).contains("heart_01"));
        AppPrefs.prefs.edit().putBoolean("keyIsHideColored", true).commit();
        // Another fresh start is needed so that the lists are built with the preference on; cat_01
        // confirms that unfinished pictures stay.
        Activity hidden = Screens.startMain();
        List<String> feed = names(((WorkTabFragment) libraryTab(hidden, 0)).adapter.getData());
        assertFalse(feed.contains("heart_01"));
        assertTrue(feed.contains("cat_01"));
        assertFalse(names(((OrderListFragment) libraryTab(hidden, 4)).adapter.getData()).contains("heart_01"));
    }

    @Test
    public void restartsFromTheSplashAfter45MinutesAwayAndNotBefore() throws Exception {
        Intent launch = Screens.launcherIntent();
        Robolectric.buildActivity(Screens.activityClass(launch), launch).setup();
        Intent next = null;
        // Polls up to 50 times at 100 ms, about 5 s, for the splash to start the next activity.
        for (int i = 0; i < 50 && next == null; i++) {
            Screens.settle(100);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityController<? extends Activity> main = Robolectric.buildActivity(Screens.activityClass(next), next).setup();
        Screens.settle(500);
        // The app's process is reported as cached, the state it is in while the user is away.
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(
                main.get().getApplicationInfo().processName, android.os.Process.myPid(), null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) main.get().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(away));

        // onStop stamps the time away with the wall clock (real time here), so the stamp is moved back instead
        MainFragment home = mainFragment(main.get());
        main.pause().stop();
        // 44 minutes is under the 45-minute limit, so no restart may follow.
        home.lastStopTime -= Duration.ofMinutes(44).toMillis();
        // The started-activity queue is drained so that the check after the restart sees only new
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        main.restart().resume();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(main.get().isFinishing());

        main.pause().stop();
        // The second stop stamps the time again, so the stamp is 46 minutes old here, not 90.
        home.lastStopTime -= Duration.ofMinutes(46).toMillis();
        main.restart();
        // Past the limit, the splash is started again and the main activity finishes.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void backOnTheMainScreenLeavesTheApp() throws Exception {
        Activity main = Screens.startMain();
        // Back on the main screen finishes the activity instead of navigating inside it.
        main.onBackPressed();
        Screens.settle(300);
        assertTrue(main.isFinishing());
    }
}
