/*
 * Builds AdMob ad request builders that carry a request agent string from the config and an AdMob
 * network-extras bundle setting the query info type.
 */
package app.ads;

import app.delegate.TaggedDelegate;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {
    public final TaggedDelegate config;

    public AdRequestFactory(TaggedDelegate config) {
        this.config = config;
    }

    public final AdRequest.Builder createRequestBuilder() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // The config's delegate is cast to String, so it must hold a String or null, or this
        // throws ClassCastException.
        AdRequest.Builder requestAgent = builder.setRequestAgent((String) this.config.delegate);
        this.config.getClass();
        Bundle bundle = new Bundle();
        bundle.putString("query_info_type", "requester_type_5");
        return requestAgent.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
    }
}
