package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for BannerViewPager (com.github.zhpanvip:BannerViewPager, not served): the library
 * screen's banner strip. The app only places it in fragment_library and calls none of its members,
 * so it is an empty layout here.
 */
public class BannerViewPager<T> extends RelativeLayout {
    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
