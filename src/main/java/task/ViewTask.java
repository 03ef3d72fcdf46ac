package task;

import android.view.View;

/**
 * Deferred steps on a view, posted to the UI thread; tag selects the step.
 */
public final class ViewTask implements Runnable {
    public final View view;
    public final int tag;

    public ViewTask(View view, int tag) {
        this.view = view;
        this.tag = tag;
    }

    @Override
    public final void run() {
        switch (tag) {
            // The 3D view drew its first frame: the placeholder behind it is no longer needed.
            case 16:
                view.setBackground(null);
                break;
            default:
                break;
        }
    }
}
