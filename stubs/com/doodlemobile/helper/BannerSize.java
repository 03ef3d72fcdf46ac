// Stand-in for the DoodleMobile ad helper SDK (com.doodlemobile.helper), which is not served: banner
// sizes.
package com.doodlemobile.helper;

public enum BannerSize {
    BANNER
}
