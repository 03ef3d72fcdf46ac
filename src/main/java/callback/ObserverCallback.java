package callback;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.activity.SplashActivity;

/**
 * The splash screen's observers: tag 0 watches the order list (the local catalogue is ready), tag
 * 1 the album list (the server sync is done). Each value is the time in ms the work took. The first
 * one that arrives hands over to MainActivity once the splash has shown for MIN_SHOW_TIME.
 */
public final class ObserverCallback implements Observer, Runnable {
    public static final long MIN_SHOW_TIME = 1500L;
    public final SplashActivity activity;
    public final int tag;

    public ObserverCallback(SplashActivity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onChanged(Object value) {
        long spent = (Long) value;
        switch (this.tag) {
            case 0: {
                // orderListData: the time spent preparing the local catalogue (0 when it was there)
                handOver(spent);
                return;
            }
            default: {
                // albumListData: the time the server sync took
                handOver(spent);
                return;
            }
        }
    }

    private void handOver(long spent) {
        if (activity.finished) {
            return;
        }
        activity.finished = true;
        activity.handler.postDelayed(this, Math.max(0L, MIN_SHOW_TIME - spent));
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
