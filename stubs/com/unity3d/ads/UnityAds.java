// Stand-in for Unity Ads (com.unity3d), which is not served; it never calls a network. Only the
// members the app's merged files name (several are the SDK's own obfuscated internals).
package com.unity3d.ads;

public final class UnityAds {
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }

    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }
}
