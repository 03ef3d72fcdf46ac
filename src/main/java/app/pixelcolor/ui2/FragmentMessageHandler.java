/*
 * One Handler class serves five owners, each held through a weak reference, with kind set by
 * whichever constructor overload is used. For the three edit fragments it polls every two minutes
 * until a video ad is ready, then shows and plays the fragment's animationView. For a dialog it
 * forwards button clicks or dismissals. For the preview view model it refreshes a seconds
 * countdown once a second.
 */
package app.pixelcolor.ui2;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import app.pixelcolor.ui3.AppUtils;
import app.badge.PreviewViewModel;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.fragment.EditFragment;
import com.fenritro.pixelcolor.fragment.EditFragment2;
import com.fenritro.pixelcolor.fragment.EditThreeFragment;

import java.lang.ref.WeakReference;

public class FragmentMessageHandler extends Handler {
    public final int kind;
    /**
     * Weak, so a pending delayed message does not keep its owner alive; once it is cleared, kinds
     * 0, 1, 2 and 4 stop without rescheduling.
     */
    public final WeakReference listenerRef;

    public FragmentMessageHandler(EditFragment listener) {
        kind = 0;
        listenerRef = new WeakReference(listener);
    }

    public FragmentMessageHandler(EditFragment2 listener) {
        kind = 1;
        listenerRef = new WeakReference(listener);
    }

    public FragmentMessageHandler(EditThreeFragment listener) {
        kind = 2;
        listenerRef = new WeakReference(listener);
    }

    public FragmentMessageHandler(DialogInterface listener) {
        kind = 3;
        listenerRef = new WeakReference(listener);
    }

    public FragmentMessageHandler(PreviewViewModel listener) {
        kind = 4;
        listenerRef = new WeakReference(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 0:
                if (listenerRef.get() != null) {
                    // Only what 0 is acted on. If no video is ready, the same message is posted
                    // again in 120000 ms, so polling continues until one is ready or the fragment
                    // is gone.
                    if (msg.what == 0) {
                        if (DoodleAds.isVideoAdsReady()) {
                            ((EditFragment) listenerRef.get()).binding.animationView.setVisibility(View.VISIBLE);
                            ((EditFragment) listenerRef.get()).binding.animationView.playAnimation();
                        } else {
                            sendEmptyMessageDelayed(0, 120000);
                        }
                    }
                }
                break;
            case 1:
                if (listenerRef.get() != null) {
                    if (msg.what == 0) {
                        if (DoodleAds.isVideoAdsReady()) {
                            ((EditFragment2) listenerRef.get()).binding.animationView.setVisibility(View.VISIBLE);
                            ((EditFragment2) listenerRef.get()).binding.animationView.playAnimation();
                        } else {
                            sendEmptyMessageDelayed(0, 120000);
                        }
                    }
                }
                break;
            case 2:
                if (listenerRef.get() != null) {
                    if (msg.what == 0) {
                        if (DoodleAds.isVideoAdsReady()) {
                            ((EditThreeFragment) listenerRef.get()).binding.animationView.setVisibility(View.VISIBLE);
                            ((EditThreeFragment) listenerRef.get()).binding.animationView.playAnimation();
                        } else {
                            sendEmptyMessageDelayed(0, 120000);
                        }
                    }
                }
                break;
            case 3:
                switch (msg.what) {
                    // These button constants are negative (-1 to -3), and msg.obj must be the
                    // OnClickListener to call. What 1 instead carries the dialog itself in obj.
                    case DialogInterface.BUTTON_POSITIVE:
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_NEUTRAL:
                        ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) listenerRef.get(), msg.what);
                        break;
                    case 1: // Dismiss
                        ((DialogInterface) msg.obj).dismiss();
                        break;
                }
                break;
            default:
                // updates the remaining seconds once per second
                if (listenerRef.get() != null) {
                    if (msg.what == 0) {
                        ((PreviewViewModel) listenerRef.get()).index = (int) ((AppUtils.lastAdTime - SystemClock.elapsedRealtime()) / 1000);
                        ((PreviewViewModel) listenerRef.get()).current.setValue(((PreviewViewModel) listenerRef.get()).index);
                        // Reschedules itself every 1000 ms while the view model is reachable, and
                        // nothing in this branch stops it at zero.
                        sendEmptyMessageDelayed(0, 1000);
                    }
                }
        }
    }
}
