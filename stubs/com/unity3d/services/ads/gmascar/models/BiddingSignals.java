// Stand-in for Unity Ads (com.unity3d), which is not served; it never calls a network. Only the
// members the app's merged files name (several are the SDK's own obfuscated internals).
package com.unity3d.services.ads.gmascar.models;

public class BiddingSignals {
}
