/*
 * Keeps static handles to two SharedPreferences stores and the system vibrator. One store holds
 * the whole album list as a single JSON string; the other holds counters, flags and settings.
 * initPrefs must run before any other method here, because every getter and setter reads
 * albumPrefs or prefs, and these stay null until then. Writers go through an editor and apply(),
 * so changes are queued asynchronously, while readers fall back to a default when a key is absent.
 */
package app.pixelcolor.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.fenritro.pixelcolor.application.MainApplication;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import common.GameConfig;
import util.StringUtils;

public abstract class AppPrefs {
    // Shared preferences for storing albums
    public static SharedPreferences albumPrefs;

    // Shared preferences for storing miscellaneous application settings
    public static SharedPreferences prefs;

    // System vibrator service
    public static Vibrator vibrator;

    /**
     * Returns an empty list when no album JSON is stored. Otherwise Gson parses the string through
     * AlbumListTypeToken, so the elements come back as Album objects rather than generic maps.
     */
    public static List getAlbums() {
        String albumJson = albumPrefs.getString("album", "");
        List albums = new ArrayList<>();
        if (albumJson.length() > 0) {
            Type type = new AlbumListTypeToken().getType();
            albums = (List) new Gson().fromJson(albumJson, type);
        }

        return albums;
    }

    public static int getBadgesFinishPicNum() {
        return prefs.getInt("keyBadgesFinishPicNum", 0);
    }

    /** Counts one more finished picture for the badges and marks this picture as counted. */
    public static void increaseBadgesFinishPicNum(String str) {
        SharedPreferences.Editor edit = prefs.edit();
        // Both keys go in one editor, so they are applied together. The count rises on every call,
        // even when the badges flag for this key is already true.
        edit.putInt("keyBadgesFinishPicNum", getBadgesFinishPicNum() + 1);
        edit.putBoolean("badges_finish_" + str, true);
        edit.apply();
    }

    public static boolean isBadgeFinished(String str) {
        return prefs.getBoolean("badges_finish_" + str, false);
    }

    public static int getBadgesUseEffects() {
        return prefs.getInt("keyBadgesUseEffects", 0);
    }

    public static int getBoomNum() {
        int i = GameConfig.defaultCount;
        return prefs.getInt("keyBoomNum", 5);
    }

    public static int getBucketNum() {
        int i = GameConfig.defaultCount;
        return prefs.getInt("keyBucketNum", 5);
    }

    public static boolean isFinished(String str) {
        return prefs.getBoolean("finish_" + str, false);
    }

    public static int getNewDailyTimeStamp() {
        return prefs.getInt("keyNewDailyTimeStamp", 0);
    }

    public static int getRateFinishPicNum() {
        return prefs.getInt("keyRateFinishPicNum", 0);
    }

    public static int getVersion4InternetTime() {
        return prefs.getInt("keyVersion4InternetTime", 0);
    }

    public static void initPrefs() {
        albumPrefs = MainApplication.instance.getSharedPreferences("albumData", Context.MODE_PRIVATE);
        prefs = MainApplication.instance.getSharedPreferences("localData", Context.MODE_PRIVATE);
    }

    public static void initVibrator() {
        vibrator = (Vibrator) MainApplication.instance.getSystemService("vibrator");
    }

    /**
     * Replaces the entire stored list with one serialized string under the same "album" key that
     * getAlbums reads.
     */
    public static void saveAlbums(List list) {
        SharedPreferences.Editor edit = albumPrefs.edit();
        edit.putString("album", new Gson().toJson(list));
        edit.apply();
    }

    public static void setBanner(String str) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("keyBanner", str);
        edit.apply();
    }

    public static void setDailyHint(boolean z) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("keyIsDailyHint", z);
        edit.apply();
    }

    public static void markFirstPicDone() {
        // Writes only while the flag is still false, so later calls cost one read and no write.
        if (!prefs.getBoolean("keyIsDoneFirstPic", false)) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("keyIsDoneFirstPic", true);
            edit.apply();
        }
    }

    public static void markFinished(String str) {
        SharedPreferences.Editor edit = prefs.edit();
        // The "finish_" prefix is separate from "badges_finish_", so finished state and badge
        // counting are stored independently for the same picture key.
        edit.putBoolean("finish_" + str, true);
        edit.apply();
    }

    public static void setVersion(int i) {
        StringUtils.putInt(prefs, "keyVersion", i);
    }
}
