package ads;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import app.pixelcolor.ui3.AppPrefs;

import com.fenritro.pixelcolor.R;

/**
 * The app's sound player (one per process): a SoundPool holding the short effect played when a
 * colour is completed and on some taps. Every play method is silent while the "keyIsEnableSound"
 * setting is off.
 */
public final class AdManager {
    public static AdManager instance;

    public Object soundPool;
    public int soundId;

    public AdManager(Context context) {
        SoundPool pool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundPool = pool;
        soundId = pool.load(context.getApplicationContext(), R.raw.click, 1);
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public static AdManager get(Context context) {
        return getInstance(context);
    }

    public final void play() {
        if (AppPrefs.prefs.getBoolean("keyIsEnableSound", true)) {
            ((SoundPool) soundPool).play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    public final void show() {
        play();
    }

    public final void showAd() {
        play();
    }

    public final void refresh() {
        play();
    }

    public final void onTabClicked() {
        play();
    }

    /** Frees the pool; the next getInstance builds a new one. */
    public final synchronized void release() {
        ((SoundPool) soundPool).release();
        instance = null;
    }
}
