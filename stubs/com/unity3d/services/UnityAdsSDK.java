// Stand-in for Unity Ads (com.unity3d), which is not served; it never calls a network. Only the
// members the app's merged files name (several are the SDK's own obfuscated internals).
package com.unity3d.services;

import com.unity3d.ads.IUnityAdsTokenListener;

public final class UnityAdsSDK {
    /** Hands the token to the listener. */
    public static void a(IUnityAdsTokenListener listener, String token) {
        listener.onUnityAdsTokenReady(token);
    }
}
