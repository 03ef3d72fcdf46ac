/*
 * Holds the live state of the badge action controls: the hint, boom and bucket counts and levels,
 * the two tool modes, and the downloaded file name. addBoom and addBucket change a count, write it
 * to preferences, and add any spent amount to the effects-used total. The two mode setters keep
 * boom mode and bucket mode from both being on at once.
 */
package app.badge;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.pixelcolor.ui3.AppPrefs;
import util.StringUtils;

public final class BadgeActionViewModel extends ViewModel {
    public final MutableLiveData hintCount = new MutableLiveData();
    public final MutableLiveData hintLevel = new MutableLiveData();
    public final MutableLiveData<Boolean> boomLevel = new MutableLiveData<>();
    public final MutableLiveData<Boolean> bucketMode = new MutableLiveData<>();
    public final MutableLiveData<Integer> boomCount = new MutableLiveData<>();
    public final MutableLiveData<Boolean> boomMode = new MutableLiveData<>();
    public final MutableLiveData<Integer> bucketCount = new MutableLiveData<>();
    public final MutableLiveData bucketLevel = new MutableLiveData();
    public final MutableLiveData useAppDays = new MutableLiveData();
    public final MutableLiveData effectCount = new MutableLiveData();
    public final MutableLiveData effectLevel = new MutableLiveData();
    public final MutableLiveData fileName = new MutableLiveData();
    public final MutableLiveData pixelCount = new MutableLiveData();

    /**
     * Does nothing until boomCount has a value. Example: a count of 3 and a difference of -2
     * publish 1, store keyBoomNum 1, and add 2 to keyBadgesUseEffects. A positive difference
     * leaves that total unchanged.
     */
    public final void addBoom(int difference) {
        MutableLiveData list = this.boomCount;
        if (list.getValue() != null) {
            int newBoomNum = ((Integer) list.getValue()).intValue() + difference;
            list.setValue(newBoomNum);
            StringUtils.putInt(AppPrefs.prefs, "keyBoomNum", newBoomNum);
            if (difference < 0) {
                int effects = AppPrefs.getBadgesUseEffects();
                int absDiff = Math.abs(difference);
                StringUtils.putInt(AppPrefs.prefs, "keyBadgesUseEffects", effects + absDiff);
            }
        }
    }

    /**
     * Works like addBoom but on the bucket count and keyBucketNum; spent buckets also count toward
     * keyBadgesUseEffects.
     */
    public final void addBucket(int difference) {
        MutableLiveData list = this.bucketCount;
        if (list.getValue() != null) {
            int newBucketNum = ((Integer) list.getValue()).intValue() + difference;
            list.setValue(newBucketNum);
            StringUtils.putInt(AppPrefs.prefs, "keyBucketNum", newBucketNum);
            if (difference < 0) {
                int effects = AppPrefs.getBadgesUseEffects();
                int absDiff = Math.abs(difference);
                StringUtils.putInt(AppPrefs.prefs, "keyBadgesUseEffects", effects + absDiff);
            }
        }
    }

    /**
     * Turning bucket mode on clears boom mode first, so these setters never leave both on. Turning
     * it off leaves boom mode unchanged, and a null argument throws on unboxing.
     */
    public final void setBucketMode(Boolean mode) {
        if (mode.booleanValue()) {
            this.boomMode.setValue(Boolean.FALSE);
        }
        this.bucketMode.setValue(mode);
    }

    /**
     * Mirrors setBucketMode: turning boom mode on switches bucket mode off first.
     */
    public final void setBoomMode(Boolean mode) {
        if (mode.booleanValue()) {
            this.bucketMode.setValue(Boolean.FALSE);
        }
        this.boomMode.setValue(mode);
    }
}
