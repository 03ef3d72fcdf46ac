package app.badge;

import androidx.lifecycle.D_2;
import androidx.lifecycle.X_2;

import app.pixelcolor.ui3.AppPrefs;
import helpers.StringUtils;

public final class BadgeActionViewModel extends X_2 {
    public final D_2 hintCount = new D_2();
    public final D_2 hintLevel = new D_2();
    public final D_2 boomLevel = new D_2();
    public final D_2 bucketMode = new D_2();
    public final D_2 boomCount = new D_2();
    public final D_2 boomMode = new D_2();
    public final D_2 bucketCount = new D_2();
    public final D_2 bucketLevel = new D_2();
    public final D_2 useAppDays = new D_2();
    public final D_2 effectCount = new D_2();
    public final D_2 effectLevel = new D_2();
    public final D_2 fileName = new D_2();
    public final D_2 pixelCount = new D_2();

    /**
     * Adds difference to the boom count and stores the result under keyBoomNum. A negative
     * difference spends booms. Nothing happens until boomCount holds a value.
     */
    public final void addBoom(int difference) {
        D_2 list = this.boomCount;
        if (list.d() != null) {
            int newBoomNum = ((Integer) list.d()).intValue() + difference;
            list.g(newBoomNum);
            StringUtils.putInt(AppPrefs.prefs, "keyBoomNum", newBoomNum);
            if (difference < 0) {
                int effects = AppPrefs.getBadgesUseEffects();
                int absDiff = Math.abs(difference);
            }
        }
    }

    /**
     * Same as addBoom, but for buckets stored under keyBucketNum.
     */
    public final void addBucket(int difference) {
        D_2 list = this.bucketCount;
        if (list.d() != null) {
            int newBucketNum = ((Integer) list.d()).intValue() + difference;
            list.g(newBucketNum);
            StringUtils.putInt(AppPrefs.prefs, "keyBucketNum", newBucketNum);
            if (difference < 0) {
                int effects = AppPrefs.getBadgesUseEffects();
                int absDiff = Math.abs(difference);
            }
        }
    }

    /**
     * Bucket and boom modes exclude each other: turning one on turns the other off. Turning one
     * off leaves the other as it is. A null mode throws.
     */
    public final void setBucketMode(Boolean mode) {
        if (mode.booleanValue()) {
            this.boomMode.g(Boolean.FALSE);
        }
        this.bucketMode.g(mode);
    }

    public final void setBoomMode(Boolean mode) {
        if (mode.booleanValue()) {
            this.bucketMode.g(Boolean.FALSE);
        }
        this.boomMode.g(mode);
    }
}
