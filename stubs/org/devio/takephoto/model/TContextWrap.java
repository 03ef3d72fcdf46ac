/*
 * Wraps only a Fragment, built through of.
 */
package org.devio.takephoto.model;

import androidx.fragment.app.Fragment;

/** Stand-in for TakePhoto's context holder (see org.devio.takephoto.app.TakePhoto). */
public class TContextWrap {
    private final Fragment fragment;

    private TContextWrap(Fragment fragment) {
        this.fragment = fragment;
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(fragment);
    }

    public Fragment getFragment() {
        return fragment;
    }
}
