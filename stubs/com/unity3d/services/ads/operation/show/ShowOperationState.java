// Stand-in for Unity Ads (com.unity3d), which is not served; it never calls a network. Only the
// members the app's merged files name (several are the SDK's own obfuscated internals).
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds;

public class ShowOperationState {
    /** Show completed: no show listener here. */
    public static void d(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completionState) {
    }

    /** Show started: no show listener here. */
    public static void b(ShowOperationState state, String placementId) {
    }
}
