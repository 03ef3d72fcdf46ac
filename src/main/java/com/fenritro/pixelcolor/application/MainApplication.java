package com.fenritro.pixelcolor.application;

import android.app.Application;
import android.content.Context;

import com.fenritro.pixelcolor.bean.AppDatabase;

import app.glide.ErrorLogger;
import app.pixelcolor.ui3.AppPrefs;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The application: keeps itself in the static fields the rest of the app reads, and prepares the
 * preferences, the database and the Rx error handler before the first screen starts.
 */
public class MainApplication extends Application {
    public static MainApplication instance;
    public static Context context;
    public static Context appContext;
    public static Context g;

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
        context = this;
        appContext = this;
        g = this;
        permission.PermissionRegistry.context = this;
        AppPrefs.initPrefs();
        AppPrefs.initVibrator();
        RxJavaPlugins.setErrorHandler(new ErrorLogger());
        AppDatabase.create(this);
        coloring.NotificationHelper.getInstance().createChannel();
    }
}
