package app.pixelcolor.ui3;

import android.app.Activity;

/**
 * The hosting activity as screens see it: they register here to be asked first about back presses
 * and rewarded-video results.
 */
public interface ActivityHost {
    Activity getActivity();

    void addBackPressHandler(BackPressHandler handler);

    void removeBackPressHandler(BackPressHandler handler);
}
