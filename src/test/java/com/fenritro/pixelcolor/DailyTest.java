/*
 * Robolectric tests of the Daily tab on the main screen, run with the default zone set to UTC.
 * Each test can first write the newest-daily stamp into AppPrefs, then starts the main activity
 * with Screens.startMain and opens the tab by clicking the bottom bar's second item. It then reads
 * the tab's adapter, its views and the NavController. freshProcess must run before each start
 * because it sets the zone and clears AppUtils.pendingCount, and restoreZone puts the JVM's zone
 * back afterwards. The helpers turn the adapter rows into one string and the countdown images back
 * into digits, so the assertions can compare plain values.
 */
package com.fenritro.pixelcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import app.pixelcolor.ui2.DailyListFragment;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.DailySection;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.fragment.MainFragment;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import ui.ThumbnailDialogFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Daily tab lists the dailies by month, counts down to the next one and reveals the newest as a gift. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class DailyTest {
    /**
     * The value written as keyNewDailyTimeStamp; after the gift is opened, the same value is
     * expected in keyNewDailyOpenTimeStamp.
     */
    private static final int NEWEST = 1797249600;      // tree_01, the newest bundled daily (14 December, noon UTC)
    private TimeZone zone;

    @Before
    public void freshProcess() {
        // Keeps the JVM's own zone so that later test classes in the same JVM don't inherit UTC.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        AppUtils.pendingCount = 0;                      // no countdown from an earlier start in this JVM
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Finds the host fragment by its container id and returns its controller, which the tests use
     * to read the current destination and its arguments.
     */
    private static NavController nav(Activity main) {
        return ((NavHostFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    /** The bottom bar's "Daily" item. */
    private static DailyListFragment dailyTab(Activity main) {
        // The main screen is the host's primary navigation fragment, so the cast holds only while
        // the main destination is on top.
        NavHostFragment host = (NavHostFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        MainFragment mainFragment = (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ((View) mainFragment.binding.bottomView.items.get(1)).performClick();
        // Gives the tab switch and the list load time to finish before the fragment and its
        // adapter are read.
        Screens.settle(1000);
        // Returns the fragment that MainFragment keeps for the tab, so its binding and adapter can
        // be read directly.
        return mainFragment.dailyListFragment;
    }

    /** The last sync announced the newest daily, as the start's server sync does. */
    private static void announceNewestDaily() {
        // commit writes the value synchronously, so it is stored before the following startMain
        // reads it.
        AppPrefs.prefs.edit().putInt("keyNewDailyTimeStamp", NEWEST).commit();
    }

    /**
     * The position is an adapter position, and the row must be laid out: for a row off screen the
     * holder lookup returns null and this throws.
     */
    private static View item(DailyListFragment daily, int position) {
        return daily.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rows(DailyListFragment daily) {
        StringBuilder text = new StringBuilder();
        // A header contributes "name content;" and a picture contributes its name, so two headers
        // and three dailies give a string such as "December 0 / 2;tree_01;moon_01;November 0 /
        // 1;sun_01;".
        for (DailySection section : (List<DailySection>) daily.adapter.getData()) {
            text.append(section.isHeader() ? section.name + " " + section.content : section.getOrderData().name).append(';');
        }
        return text.toString();
    }

    /** The digit an image of the countdown shows (the digit drawables share their constant state). */
    private static int digit(DailyListFragment daily, int index) {
        // Views 0 to 5 hold the digits in the order h h m m s s.
        AppCompatImageView view = daily.binding.timeView.digitViews.get(index);
        // Tries digit_0 to digit_9 in turn and returns the first one whose drawable shares its
        // constant state with the view's drawable.
        for (int d = 0; d < 10; d++) {
            int res = view.getResources().getIdentifier("digit_" + d, "drawable", view.getContext().getPackageName());
            // Each getDrawable call returns a new Drawable, so the images are matched on their
            // shared constant state, not on the Drawable objects.
            if (view.getContext().getDrawable(res).getConstantState() == view.getDrawable().getConstantState()) return d;
        }
        throw new AssertionError("no digit shown");
    }

    @Test
    public void dailyTabListsTheDailiesByMonthWithACountdown() throws Exception {
        // The stamp has to be stored before the start, which reads it.
        announceNewestDaily();
        Activity main = Screens.startMain();
        DailyListFragment daily = dailyTab(main);
        // The December header counts 0 of its 2 dailies finished and lists the newer one first;
        // November follows with its single daily.
        assertEquals("December 0 / 2;tree_01;moon_01;November 0 / 1;sun_01;", rows(daily));
        assertEquals(View.VISIBLE, daily.binding.recyclerView.getVisibility());
        assertEquals(View.GONE, daily.binding.contentLayout.getVisibility());
        // the countdown runs to the next midnight (UTC here) and shows hh:mm:ss
        int shown = (digit(daily, 0) * 10 + digit(daily, 1)) * 3600 + (digit(daily, 2) * 10 + digit(daily, 3)) * 60
                + digit(daily, 4) * 10 + digit(daily, 5);
        // Seconds left until the next UTC midnight; for example, 86370 seconds into the day gives
        // 86400 - 86370 = 30.
        int left = 86400 - (int) (System.currentTimeMillis() / 1000 % 86400);
        // Allows 30 s of drift either way, and also accepts a difference near a full day, which
        // happens when the clock crosses midnight between the view's reading and this one.
        assertTrue("shown " + shown + ", left " + left, Math.abs(shown - left) <= 30 || Math.abs(shown - left) >= 86400 - 30);
        // the newest daily waits as a wrapped gift
        assertEquals(View.VISIBLE, item(daily, 1).findViewById(R.id.clGift).getVisibility());
        Screens.save(main, "h45-daily");
    }

    @Test
    public void beforeANewDailyIsAnnouncedThePanelShowsInsteadOfTheList() throws Exception {
        // Nothing is announced here, so keyNewDailyTimeStamp is left unset.
        Activity main = Screens.startMain();
        DailyListFragment daily = dailyTab(main);
        // The adapter still holds all five rows (two headers and three dailies), even though the
        // list is hidden.
        assertEquals(5, daily.adapter.getData().size());
        assertEquals(View.GONE, daily.binding.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, daily.binding.contentLayout.getVisibility());
    }

    @Test
    public void theGiftOpensOnceThenTheDailyGoesToTheEditor() throws Exception {
        announceNewestDaily();
        Activity main = Screens.startMain();
        DailyListFragment daily = dailyTab(main);
        // The first tap opens the wrapped gift; the long settle covers the unwrapping.
        item(daily, 1).performClick();
        Screens.settle(2500);
        // After opening, the opened stamp equals the announced stamp.
        assertEquals(NEWEST, AppPrefs.prefs.getInt("keyNewDailyOpenTimeStamp", 0));
        assertEquals(View.VISIBLE, item(daily, 1).findViewById(R.id.ivGiftThumb).getVisibility());
        // Opening the gift keeps the user on the main screen; only the next tap navigates.
        assertEquals(R.id.mainFragment, nav(main).getCurrentDestination().getId());

        // opened, it is a new picture like the others: a tap opens the editor
        item(daily, 1).performClick();
        Screens.settle(300);
        assertEquals(R.id.edit2d, nav(main).getCurrentDestination().getId());
        Bundle args = nav(main).getCurrentBackStackEntry().getArguments();
        assertEquals("tree_01", args.getString("name"));
        assertEquals(0, args.getInt("version"));
    }

    @Test
    public void startedAndFinishedDailiesOpenTheActionSheetAndContinue() throws Exception {
        announceNewestDaily();
        // A first start, so that the rows for sun_01 and moon_01 exist before the block reads and
        // updates them.
        Screens.startMain();
        // The blocking DAO calls run on the io scheduler, and blockingAwait holds the test until
        // both updates are stored.
        Completable.fromAction(() -> {
            OrderData started = AppDatabase.getInstance().orderDataDAO().getOrderDataByNameBlock("sun_01");
            // A nonzero workTime marks the picture as started; the finished one also sets
            // isFinish.
            started.workTime = 1000L;
            AppDatabase.getInstance().orderDataDAO().updateBlock(started);
            OrderData finished = AppDatabase.getInstance().orderDataDAO().getOrderDataByNameBlock("moon_01");
            finished.workTime = 2000L;
            finished.isFinish = true;
            AppDatabase.getInstance().orderDataDAO().updateBlock(finished);
        }).subscribeOn(Schedulers.io()).blockingAwait();
        // A second start rebuilds the list from the updated rows.
        Activity main = Screens.startMain();
        DailyListFragment daily = dailyTab(main);
        // December now counts 1 of 2 because moon_01 is finished, while the started but unfinished
        // sun_01 leaves November at 0 of 1.
        assertEquals("December 1 / 2;tree_01;moon_01;November 0 / 1;sun_01;", rows(daily));

        // started: the action sheet, whose "Continue" opens the editor
        item(daily, 4).performClick();
        Screens.settle(300);
        // The action sheet is looked up by its tag in the daily fragment's child manager.
        ThumbnailDialogFragment sheet = (ThumbnailDialogFragment) daily.getChildFragmentManager().findFragmentByTag("LONG_PRESS_DIALOG");
        assertNotNull(sheet);
        // The tap shows only the sheet; nothing navigates until its panel is clicked.
        assertEquals(R.id.mainFragment, nav(main).getCurrentDestination().getId());
        sheet.binding.panelLayout.performClick();
        Screens.settle(500);
        assertEquals(R.id.edit2d, nav(main).getCurrentDestination().getId());
        assertEquals("sun_01", nav(main).getCurrentBackStackEntry().getArguments().getString("name"));

        // finished: "Continue" shows it on the finish screen
        main = Screens.startMain();
        // A fresh start puts the main screen back on top before the finished daily is tried.
        daily = dailyTab(main);
        // Position 2 is moon_01, the finished one.
        item(daily, 2).performClick();
        Screens.settle(300);
        ((ThumbnailDialogFragment) daily.getChildFragmentManager().findFragmentByTag("LONG_PRESS_DIALOG"))
                .binding.panelLayout.performClick();
        Screens.settle(500);
        assertEquals(R.id.finish2d, nav(main).getCurrentDestination().getId());
        assertEquals("moon_01", nav(main).getCurrentBackStackEntry().getArguments().getString("name"));
    }
}
