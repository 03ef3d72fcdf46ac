package com.fenritro.pixelcolor.application;

import module.DateUtils;

/**
 * Glide config module
 */
public final class MyAppGlideModule extends DateUtils {
}
