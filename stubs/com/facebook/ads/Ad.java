// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here; it never
// calls a network and never loads an ad.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
