// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here; it never
// calls a network and never loads an ad.
package com.facebook.ads.internal.util.common;

public class Preconditions {
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
