/*
 * Turns stored badge progress into rewards. Three badges pair a counted amount with a threshold
 * table and a reward: finished pictures with COUNT_LIMITS and buckets, days of use with DAY_RANGES
 * and booms, and effects used with ROW_OPTIONS and hints. receiveReward claims one badge's next
 * level and republishes the counts. refreshLevel publishes how many reached levels are still
 * unclaimed. takeEarnedBadge records and reports newly reached levels one badge per call.
 */
package app.badge;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;

import util.StringUtils;

import com.fenritro.pixelcolor.bean.BadgesIcon;

import java.util.List;

public final class BadgesViewModel extends ViewModel {
    public final MutableLiveData badges = new MutableLiveData();
    public final MutableLiveData hintCount = new MutableLiveData();
    public final MutableLiveData boomCount = new MutableLiveData();
    public final MutableLiveData bucketCount = new MutableLiveData();
    public final MutableLiveData finishLevel = new MutableLiveData();

    /**
     * Does nothing until badges holds a list, and an index past its end throws. The reward entry
     * is receiveLevel + 1 capped at 9: receiveLevel 2 reads entry 3 and stores level 3, while
     * receiveLevel 9 or more keeps reading entry 9. An index other than 0 to 2 changes no stored
     * value but still republishes.
     */
    public final void receiveReward(int index) {
        MutableLiveData list = this.badges;
        if (list.getValue() != null) {
            BadgesIcon badge = (BadgesIcon) ((List) list.getValue()).get(index);
            int current = badge.receiveLevel;
            int level = Math.min(current + 1, 9);
            int nextLevel = 0;
            if (index == 0) {
                int newBucketNum = AppPrefs.getBucketNum() + AppUtils.SIZE_OPTIONS_A[level];
                StringUtils.putInt(AppPrefs.prefs, "keyBucketNum", newBucketNum);
                nextLevel = badge.receiveLevel + 1;
                StringUtils.putInt(AppPrefs.prefs, "keyBadgesFinishPicLevel", nextLevel);
                badge.receiveLevel++;
            } else if (index == 1) {
                int newBoomNum = AppPrefs.getBoomNum() + AppUtils.SIZE_OPTIONS_B[level];
                StringUtils.putInt(AppPrefs.prefs, "keyBoomNum", newBoomNum);
                nextLevel = badge.receiveLevel + 1;
                StringUtils.putInt(AppPrefs.prefs, "keyBadgesUseAppLevel", nextLevel);
                badge.receiveLevel++;
            } else if (index == 2) {
                // The hint count falls back to 5 when none has been stored.
                int newHintNum = AppPrefs.prefs.getInt("keyHintNum", 5) + AppUtils.STEP_OPTIONS[level];
                StringUtils.putInt(AppPrefs.prefs, "keyHintNum", newHintNum);
                nextLevel = badge.receiveLevel + 1;
                StringUtils.putInt(AppPrefs.prefs, "keyBadgesUseEffectLevel", nextLevel);
                badge.receiveLevel++;
            }
            // Setting the same list again notifies observers of the receiveLevel change made in
            // place.
            list.setValue((List) list.getValue());
            // All three counts are read back from preferences, so observers see the stored totals.
            Integer newHintNum = AppPrefs.prefs.getInt("keyHintNum", 5);
            this.hintCount.setValue(newHintNum);
            Integer newBoomNum = AppPrefs.getBoomNum();
            this.boomCount.setValue(newBoomNum);
            Integer newBucketNum = AppPrefs.getBucketNum();
            this.bucketCount.setValue(newBucketNum);
        }
    }

    /**
     * For each badge, this finds the highest threshold index the count reaches and subtracts the
     * stored claimed level. It sums the positive differences into finishLevel.
     */
    public final void refreshLevel() {
        int picNum = AppPrefs.getBadgesFinishPicNum();
        // A count that meets every threshold keeps the last index; a count below the first
        // threshold ends at -1.
        int picLevel = AppUtils.COUNT_LIMITS.length - 1;
        int index = 0;
        while (true) {
            if (index >= AppUtils.COUNT_LIMITS.length) {
                break;
            }
            if (picNum >= AppUtils.COUNT_LIMITS[index]) {
                index++;
            } else {
                // Example: with thresholds {1,5,10} and a count of 6, indexes 0 and 1 pass and 2
                // fails, giving level 1.
                picLevel = index - 1;
                break;
            }
        }
        // Unclaimed levels are reached + 1 minus claimed + 1. The default claimed level of -1
        // makes reaching level 1 count as 2 available.
        int available = picLevel + 1 - (AppPrefs.prefs.getInt("keyBadgesFinishPicLevel", -1) + 1);
        if (available <= 0) {
            available = 0;
        }
        // Days of use default to 1 when nothing is stored.
        int dayNum = AppPrefs.prefs.getInt("keyBadgesUseAppDays", 1);
        int dayLevel = AppUtils.DAY_RANGES.length - 1;
        int index2 = 0;
        while (true) {
            if (index2 >= AppUtils.DAY_RANGES.length) {
                break;
            }
            if (dayNum >= AppUtils.DAY_RANGES[index2]) {
                index2++;
            } else {
                dayLevel = index2 - 1;
                break;
            }
        }
        int level2 = dayLevel + 1 - (AppPrefs.prefs.getInt("keyBadgesUseAppLevel", -1) + 1);
        // Only positive differences are added, the same clamp to zero that is applied to the first
        // badge.
        if (level2 > 0) {
            available += level2;
        }
        int effectNum = AppPrefs.getBadgesUseEffects();
        int effectLevel = AppUtils.ROW_OPTIONS.length - 1;
        int index3 = 0;
        while (true) {
            if (index3 >= AppUtils.ROW_OPTIONS.length) {
                break;
            } else if (effectNum < AppUtils.ROW_OPTIONS[index3]) {
                effectLevel = index3 - 1;
                break;
            } else {
                index3++;
            }
        }
        int level3 = effectLevel + 1 - (AppPrefs.prefs.getInt("keyBadgesUseEffectLevel", -1) + 1);
        if (level3 > 0) {
            available += level3;
        }
        this.finishLevel.setValue(available);
    }

    /**
     * The reward name ("bucket", "boom", "hint") of a badge whose level went up since it was last
     * announced, or null. The level is recorded, so MainFragment shows each level's EARNED_DIALOG
     * once; the first day of use is not announced.
     */
    public static String takeEarnedBadge() {
        int[][] limits = {AppUtils.COUNT_LIMITS, AppUtils.DAY_RANGES, AppUtils.ROW_OPTIONS};
        int[] counts = {AppPrefs.getBadgesFinishPicNum(), AppPrefs.prefs.getInt("keyBadgesUseAppDays", 1),
                AppPrefs.getBadgesUseEffects()};
        String[] names = {"bucket", "boom", "hint"};
        for (int badge = 0; badge < 3; badge++) {
            int level = -1;
            // Counts the leading thresholds that are reached; the level stays -1 if the first is
            // not met.
            while (level + 1 < limits[badge].length && counts[badge] >= limits[badge][level + 1]) {
                level++;
            }
            int shown = AppPrefs.prefs.getInt("keyBadgesEarnedLevel" + badge, badge == 1 ? 0 : -1);
            // Badges are checked in bucket, boom, hint order, and only the first with a new level
            // is returned; the others wait for later calls.
            if (level > shown) {
                // The current level is stored, not the shown level plus one, so a jump of several
                // levels is announced only once.
                StringUtils.putInt(AppPrefs.prefs, "keyBadgesEarnedLevel" + badge, level);
                return names[badge];
            }
        }
        return null;
    }
}
