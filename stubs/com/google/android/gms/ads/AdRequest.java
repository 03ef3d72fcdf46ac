// Stand-in for Google Mobile Ads (AdMob, play-services-ads), not used from the registry here; it
// never calls a network. Only what the app's files call.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    final String requestAgent;
    final Map<Class<?>, Bundle> networkExtras;

    AdRequest(Builder builder) {
        requestAgent = builder.requestAgent;
        networkExtras = builder.networkExtras;
    }

    public static class Builder {
        String requestAgent;
        final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
