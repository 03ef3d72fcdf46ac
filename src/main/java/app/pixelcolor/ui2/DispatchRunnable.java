/*
 * Carries one deferred action chosen by an integer. run() casts the stored target and two
 * arguments to the types the selected case expects, then performs that case's call: toggling two
 * image views, forwarding to a Unity Ads or web view helper, or handing results to a 3D surface.
 * The constructor takes the type last, after target, arg1 and arg2. A mismatch between the type
 * and the stored objects only shows up as a ClassCastException when run() executes.
 */
package app.pixelcolor.ui2;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;

import androidx.appcompat.widget.AppCompatImageView;

import com.elremex.pixel3d.ThreeDSurfaceView;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.OrderData;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;

import java.util.List;

import scene.Game;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 to 3 pick fixed actions, and any other value falls through to
     * the 3D surface case.
     */
    public final int type;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public DispatchRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.target = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
    }

    @Override
    public final void run() {
        switch ((this).type) {
            case 0:
                // Swaps which image is active: arg1 becomes visible and starts the rotate_3d
                // animation, loaded with the fragment's context, while arg2 has its animation
                // cleared before it is hidden.
                DailyListFragment dailyListFragment = (DailyListFragment) this.target;
                dailyListFragment.getClass();
                ((AppCompatImageView) this.arg1).setVisibility(View.VISIBLE);
                ((AppCompatImageView) this.arg1).startAnimation(AnimationUtils.loadAnimation(dailyListFragment.getContext(), R.anim.rotate_3d));
                ((AppCompatImageView) this.arg2).clearAnimation();
                ((AppCompatImageView) this.arg2).setVisibility(View.GONE);
                return;
            case 1:
                // Cases 1 to 3 only unpack their objects and pass them unchanged to a static
                // helper of the target's class.
                LoadOperationState loadOperationState = (LoadOperationState) this.target;
                UnityAds.UnityAdsLoadError unityAdsLoadError = (UnityAds.UnityAdsLoadError) this.arg1;
                String str = (String) this.arg2;
                LoadOperationState.b(loadOperationState, unityAdsLoadError, str);
                return;
            case 2:
                IUnityAdsInitializationListener iUnityAdsInitializationListener = (IUnityAdsInitializationListener) this.target;
                UnityAds.UnityAdsInitializationError unityAdsInitializationError = (UnityAds.UnityAdsInitializationError) this.arg1;
                String str2 = (String) this.arg2;
                SdkProperties.a(iUnityAdsInitializationListener, unityAdsInitializationError, str2);
                return;
            case 3:
                WebView webView = (WebView) this.target;
                String str3 = (String) this.arg1;
                ValueCallback valueCallback = (ValueCallback) this.arg2;
                WebView.a(webView, str3, valueCallback);
                return;
            default:
                int i = ThreeDSurfaceView.DEFAULT_INDEX;
                ThreeDSurfaceView threeDSurfaceView = (ThreeDSurfaceView) this.target;
                Context context = threeDSurfaceView.getContext();
                Game game = threeDSurfaceView.game;
                // Nothing happens unless ensureReady succeeds. Then the list in arg1 goes to the
                // three manager, and only a completed game with a non-null OrderData in arg2 goes
                // further.
                if (game.ensureReady(context)) {
                    threeDSurfaceView.threeManager.postResults((List) this.arg1);
                    if (game.completed) {
                        OrderData orderData = (OrderData) this.arg2;
                        if (orderData != null) {
                            // The order is marked finished, and capturing and busy are set before
                            // requestRender, so both flags are already set when the redraw is
                            // requested.
                            orderData.isFinish = true;
                            threeDSurfaceView.renderer.capturing = true;
                            threeDSurfaceView.busy = true;
                            threeDSurfaceView.requestRender();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
