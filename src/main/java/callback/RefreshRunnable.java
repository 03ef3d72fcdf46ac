package callback;

import app.pixelcolor.ui3.BackPressHandler;

import com.fenritro.pixelcolor.activity.MainActivity;

/**
 * Runs on the UI thread after an ad closes. Tag 0: an interstitial closed, which earns nothing.
 * Tag 1: a rewarded video closed; the registered screens are asked newest first, and the first
 * whose shouldIntercept returns true applies the reward.
 */
public final class RefreshRunnable implements Runnable {
    public final MainActivity activity;
    public final int tag;

    public RefreshRunnable(MainActivity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0:
                break;
            default:
                for (BackPressHandler handler : activity.backPressHandlers) {
                    if (handler.shouldIntercept()) {
                        return;
                    }
                }
                break;
        }
    }
}
