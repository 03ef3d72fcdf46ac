package com.fenritro.pixelcolor.application;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.fenritro.pixelcolor.bean.AppDatabase;

import app.glide.ConversionListener;
import app.glide.ErrorLogger;
import app.pixelcolor.ui3.AppPrefs;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The application: keeps itself in the static fields the rest of the app reads, and prepares the
 * preferences, the database and the Rx error handler before the first screen starts.
 */
public class MainApplication extends Application {
    public static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    /** Errors that reach no subscriber end here (the Rx error handler). */
    public static void handleError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        permission.PermissionRegistry.context = this;
        AppPrefs.initPrefs();
        AppPrefs.initVibrator();
        // The "return to the app N days" badge: each new calendar day the app starts on counts once.
        long today = (System.currentTimeMillis() + java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()))
                / 86400000L;
        long lastDay = AppPrefs.prefs.getLong("keyBadgesLastDay", today);
        if (lastDay != today) {
            AppPrefs.prefs.edit().putInt("keyBadgesUseAppDays", AppPrefs.prefs.getInt("keyBadgesUseAppDays", 1) + 1).apply();
        }
        AppPrefs.prefs.edit().putLong("keyBadgesLastDay", today).apply();
        RxJavaPlugins.setErrorHandler(new ErrorLogger());
        // Attribution: the conversion callbacks are logged by ConversionListener (no key in the sources).
        AppsFlyerLib.getInstance().init("", new ConversionListener(this), this).start(this);
        AppDatabase.create(this);
        coloring.NotificationHelper.getInstance().createChannel();
        // The picture downloads (DownloadCache) run on FileDownloader; it runs in this process
        // (assets/filedownloader.properties).
        com.liulishuo.filedownloader.FileDownloader.setup(this);
    }
}
