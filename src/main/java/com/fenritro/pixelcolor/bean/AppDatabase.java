/*
 * Room database for order and pixel data, stored in a file named pc.db and held in a static
 * singleton. create must run before getInstance, which returns null until then; each create call
 * builds a new instance.
 */
package com.fenritro.pixelcolor.bean;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract OrderDataDAO orderDataDAO();
    public abstract PixelDataDao pixelDataDao();

    private static AppDatabase sInstance;

    public static void create(Context context) {
        sInstance = Room.databaseBuilder(context, AppDatabase.class,
            "pc.db").build();
    }

    public static AppDatabase getInstance() {
        return sInstance;
    }
}
