/*
 * Shared static helpers and state for the screens. Group tables map the numeric group indices
 * stored in a picture's groupList to titles. Predicates test which groups a picture belongs to,
 * mostly by looking the index up in GROUP_NAMES_FULL. Under test versions below 4, the 3D and
 * Featured checks instead use fixed indices picked by the test group and a stored cut-off time.
 * The two timers keep their last time in static fields, so every caller shares one throttle.
 */
package app.pixelcolor.ui3;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;

import app.reflect.AbTestConfig;

import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.OrderData;

import java.text.SimpleDateFormat;
import java.util.List;
import app.util.ScreenUtils;

public abstract class AppUtils
{
    /**
     * Formats as a four-digit year, two-digit month and two-digit day with no separators.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
    /**
     * Indexed by the older group numbering; mapGroupToOrderIndex turns a position here into the
     * position of the same title in GROUP_NAMES_FULL, and the two blank entries match no title
     * there.
     */
    public static final String[] GROUP_NAMES = new String[] { "New", "Love", "Place", "Animals", "Scenery", "Flowers", "Festival", "Popular", "Manga", "Food", "Sweet", "", "", "3D", "Featured", "Special", "Anim" };
    public static final String[] GROUP_NAMES_ALBUM = new String[] { "New", "Albums", "3D", "Popular", "Love", "Animals", "Scenery", "Place", "Flowers", "Festival", "Manga", "Food", "Sweet" };
    /**
     * The table that groupList values are looked up in: 2 is "3D", 8 "Featured", 14 "Special", 15
     * "Anim".
     */
    public static final String[] GROUP_NAMES_FULL = new String[] { "New", "Albums", "3D", "Popular", "Love", "Animals", "Scenery", "Place", "Featured", "Flowers", "Festival", "Manga", "Food", "Sweet", "Special", "Anim" };
    public static final String[] FILTER_NAMES = new String[] { "All", "In Progress" };
    public static final String[] MONTH_NAMES = new String[] { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };
    public static long lastAdTime = 0L;
    public static long lastCheckTime = 0L;
    /**
     * Elapsed-realtime reading at which isRefreshDue last returned true; starting at 0, it lets
     * the first call pass once the device has been up for over a second.
     */
    public static long lastElapsedTime = 0L;
    /**
     * Wall-clock time in ms at which isPromptDue last reset; 0 means the clock has not started.
     */
    public static long lastRefreshTime = 0L;
    public static String lastQuery = "";
    public static int sortMode = 1;
    public static int selectedIndex = 0;
    public static String lastKeyword = "";
    public static String lastName = "";
    public static boolean flagEnabled = false;
    public static int pendingCount = 0;
    // The version of the bundled catalogue data (read by the splash screen).
    public static int dataVersion = 0;
    /**
     * Each option table below holds ten ascending values, so one position index can select a level
     * from any of them.
     */
    public static final int[] COUNT_LIMITS = new int[] { 3, 6, 10, 30, 50, 100, 150, 200, 250, 300 };
    public static final int[] SIZE_OPTIONS_A = new int[] { 5, 7, 9, 12, 16, 20, 25, 30, 50, 70 };
    public static final int[] DAY_RANGES = new int[] { 1, 3, 7, 30, 60, 90, 120, 180, 240, 365 };
    public static final int[] SIZE_OPTIONS_B = new int[] { 5, 7, 9, 12, 16, 20, 25, 30, 40, 50 };
    public static final int[] ROW_OPTIONS = new int[] { 10, 25, 40, 60, 80, 100, 125, 150, 175, 205 };
    public static final int[] STEP_OPTIONS = new int[] { 5, 7, 9, 12, 15, 18, 21, 24, 27, 30 };

    /**
     * Opens the settings files and the vibrator the screens use; MainActivity calls it first.
     */
    public static void init() {
        AppPrefs.initPrefs();
        AppPrefs.initVibrator();
    }

    /**
     * Allows at most one true per second of elapsed realtime. Example: with lastElapsedTime at
     * 5000, a call at 5800 returns false, while a call at 6001 returns true and stores 6001.
     */
    public static boolean isRefreshDue()
    {
        if (SystemClock.elapsedRealtime() - lastElapsedTime > 1000L) {
            lastElapsedTime = SystemClock.elapsedRealtime();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a new OrderData by copying ten fields one by one. Fields not listed keep the defaults
     * of the no-arg constructor. groupList is the same list object, so changing the copy's list
     * also changes the original's.
     */
    public static OrderData copyOrderData(OrderData data) {
        OrderData copy = new OrderData();
        copy.id = data.id;
        copy.name = data.name;
        copy.workTime = data.workTime;
        copy.version = data.version;
        copy.showState = data.showState;
        copy.groupList = data.groupList;
        copy.rank = data.rank;
        copy.isHome = data.isHome;
        copy.isFinish = data.isFinish;
        copy.internetTime = data.internetTime;
        return copy;
    }

    /**
     * Finds the matching title by linear search and returns -1 when the index is out of range or
     * the title is absent. Example: 1 ("Love") gives 4, 13 ("3D") gives 2, and 11 gives -1.
     */
    public static int mapGroupToOrderIndex(final int targetGroupIndex)
    {
        int targetOrderIndex = -1;
        if (targetGroupIndex >= 0 && targetGroupIndex < GROUP_NAMES.length) {
            final String testGroupTitle = GROUP_NAMES[targetGroupIndex];
            for(int k = 0; k < AppUtils.GROUP_NAMES_FULL.length; ++k) {
                if (testGroupTitle.equals(AppUtils.GROUP_NAMES_FULL[k])) {
                    targetOrderIndex = k;
                    break;
                }
            }
            return targetOrderIndex;
        }
        return -1;
    }

    /**
     * Checks each group in turn. From test version 4 upward, a group counts when GROUP_NAMES_FULL
     * names it "3D". Below 4, a picture whose internetTime is at or after a positive stored
     * version-4 time uses the same lookup. Otherwise version 3 accepts index 2 for test group A
     * and index 3 for group B, and versions below 3 accept index 2. Null data or an empty
     * groupList gives false.
     */
    public static boolean hasThreeDGroup(final OrderData data) {
        if (data != null && data.groupList != null && data.groupList.size() > 0) {
            for(int j = 0; j < data.groupList.size(); ++j){
                int test3DGroupIndex;
                if (AbTestConfig.getTestVersion() < 4) {
                    if (AbTestConfig.getTestVersion() == 3) {
                        // The cut-off is tested again for each group; a stored time of 0 or less
                        // always falls back to the fixed indices.
                        if (AppPrefs.getVersion4InternetTime() > 0L && data.internetTime >= AppPrefs.getVersion4InternetTime()) {
                            test3DGroupIndex = data.groupList.get(j);
                            if (test3DGroupIndex >= 0 && data.groupList.get(j) < AppUtils.GROUP_NAMES_FULL.length && AppUtils.GROUP_NAMES_FULL[data.groupList.get(j)].equals("3D")) {
                                return true;
                            }
                        }
                        else {
                            if (AbTestConfig.getTestGroup().equals("A") && data.groupList.get(j) == 2) {
                                return true;
                            }
                            if (AbTestConfig.getTestGroup().equals("B") && data.groupList.get(j) == 3) {
                                return true;
                            }
                        }
                    }
                    else if (AppPrefs.getVersion4InternetTime() > 0L && data.internetTime >= AppPrefs.getVersion4InternetTime()) {
                        test3DGroupIndex = data.groupList.get(j);
                        if (test3DGroupIndex >= 0 && data.groupList.get(j) < AppUtils.GROUP_NAMES_FULL.length && AppUtils.GROUP_NAMES_FULL[data.groupList.get(j)].equals("3D")) {
                            return true;
                        }
                    }
                    else if (data.groupList.get(j) == 2) {
                        return true;
                    }
                }
                else {
                    test3DGroupIndex = data.groupList.get(j);
                    if (test3DGroupIndex >= 0 && data.groupList.get(j) < AppUtils.GROUP_NAMES_FULL.length && AppUtils.GROUP_NAMES_FULL[data.groupList.get(j)].equals("3D")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true at most once per 30 seconds, and only after the keyIsDoneFirstPic preference is
     * set. The first call after that only starts the clock and returns false. Example: with the
     * clock started at 100000, a call at 120000 is false, and one at 130000 is true and restarts
     * the clock at 130000.
     */
    public static boolean isPromptDue() {
        if (!AppPrefs.prefs.getBoolean("keyIsDoneFirstPic", false)) {
            return false;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        if (AppUtils.lastRefreshTime == 0L) {
            AppUtils.lastRefreshTime = currentTimeMillis;
            return false;
        }
        if (currentTimeMillis - AppUtils.lastRefreshTime >= 30000L) {
            AppUtils.lastRefreshTime = currentTimeMillis;
            return true;
        }
        return false;
    }

    /**
     * Looks "Anim" up by name for every test version and tolerates null data; invalid indices are
     * skipped rather than throwing.
     */
    public static boolean hasAnimGroup(final OrderData orderData) {
        if (orderData != null && orderData.groupList != null && orderData.groupList.size() > 0) {
            for(int i = 0; i < orderData.groupList.size(); ++i){
                if (orderData.groupList.get(i) >= 0 && orderData.groupList.get(i) < AppUtils.GROUP_NAMES_FULL.length && AppUtils.GROUP_NAMES_FULL[orderData.groupList.get(i)].equals("Anim")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Branches like hasThreeDGroup, but for "Featured" (index 8 by lookup). The fixed indices are
     * 7 for group A and for versions below 3, and 8 for group B. Unlike hasThreeDGroup, a null
     * data argument throws.
     */
    public static boolean hasFeaturedGroup(final OrderData data) {
        if (data.groupList != null && data.groupList.size() > 0) {
            for(int i = 0; i < data.groupList.size(); ++i){
                int testGroup = 0;
                groupCheck: {
                    if (AbTestConfig.getTestVersion() < 4) {
                        if (AbTestConfig.getTestVersion() == 3) {
                            if (AppPrefs.getVersion4InternetTime() > 0L && data.internetTime >= AppPrefs.getVersion4InternetTime()) {
                                testGroup = data.groupList.get(i);
                                if (testGroup >= 0 && data.groupList.get(i) < AppUtils.GROUP_NAMES_FULL.length && AppUtils.GROUP_NAMES_FULL[data.groupList.get(i)].equals("Featured")) {
                                    return true;
                                }
                                // Leaving the labelled block only moves on to the next group
                                // entry; it does not end the search.
                                break groupCheck;
                            }
                            else {
                                if (AbTestConfig.getTestGroup().equals("A") && data.groupList.get(i) == 7) {
                                    return true;
                                }
                                if (!AbTestConfig.getTestGroup().equals("B") || data.groupList.get(i) != 8) {
                                    break groupCheck;
                                }
                            }
                            return true;
                        }
                        if (AppPrefs.getVersion4InternetTime() > 0L && data.internetTime >= AppPrefs.getVersion4InternetTime()) {
                            testGroup = data.groupList.get(i);
                            if (testGroup >= 0 && data.groupList.get(i) < AppUtils.GROUP_NAMES_FULL.length && AppUtils.GROUP_NAMES_FULL[data.groupList.get(i)].equals("Featured")) {
                                return true;
                            }
                        }
                        else {
                            if (data.groupList.get(i) == 7) {
                                return true;
                            }
                        }
                    }
                    else {
                        testGroup = data.groupList.get(i);
                        if (testGroup >= 0 && data.groupList.get(i) < AppUtils.GROUP_NAMES_FULL.length && AppUtils.GROUP_NAMES_FULL[data.groupList.get(i)].equals("Featured")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compares each entry with 10000 directly, a value outside every name table, so no lookup is
     * involved.
     */
    public static boolean hasBannerGroup(final OrderData data) {
        if (data != null && data.groupList != null && data.groupList.size() > 0) {
            for(int i = 0; i < data.groupList.size(); ++i){
                final int groupIndex = data.groupList.get(i);
                if (groupIndex == 10000) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A picture without any group cannot be placed in the "New" feed and is left out of it.
     */
    public static boolean isExcluded(final OrderData data) {
        // Only a null or empty list excludes a picture; a list holding only unknown indices still
        // counts as grouped.
        return data.groupList == null || data.groupList.size() == 0;
    }

    public static boolean isOldAndroid() {
        // True for API levels 17 and below.
        return Build.VERSION.SDK_INT < 18;
    }

    public static boolean isLowMemoryDevice() {
        // Relies on MainApplication.instance being set; the memory class is the per-app heap limit
        // in megabytes, and 128 or less counts as low.
        final ActivityManager activityManager = (ActivityManager) MainApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
        final int largeMemoryClass = activityManager.getMemoryClass();
        activityManager.getLargeMemoryClass();
        return largeMemoryClass <= 128;
    }

    public static boolean isNetworkAvailable(final Context context) {
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which yields false here.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    public static boolean isTablet() {
        // Divides the screen width by ScreenUtils.dpToPxFloat(1.0f), giving width in dp; 600 or
        // more counts as a tablet. For example, if that call returns 2, a width of 1200 gives 600
        // and so true.
        return ScreenUtils.getScreenWidth() / ScreenUtils.dpToPxFloat(1.0f) >= 600.0f;
    }

    /**
     * Looks "Special" (index 14) up by name; a null groupList gives false, but null data throws.
     */
    public static boolean hasSpecialGroup(final OrderData data) {
        if (data.groupList != null && data.groupList.size() > 0) {
            for(int i = 0; i < data.groupList.size(); ++i){
                if (data.groupList.get(i) >= 0 && data.groupList.get(i) < AppUtils.GROUP_NAMES_FULL.length && AppUtils.GROUP_NAMES_FULL[data.groupList.get(i)].equals("Special")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the same test over a raw list of indices; a non-Integer element throws
     * ClassCastException, and a null element throws on unboxing.
     */
    public static boolean containsSpecialGroup(final List list) {
        if (list != null && list.size() > 0) {
            for(int i = 0; i < list.size(); ++i){
                final int value = (Integer) list.get(i);
                if (value >= 0 && value < AppUtils.GROUP_NAMES_FULL.length && AppUtils.GROUP_NAMES_FULL[value].equals("Special")) {
                    return true;
                }
            }
        }
        return false;
    }
}
