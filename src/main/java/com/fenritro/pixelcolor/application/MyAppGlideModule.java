package com.fenritro.pixelcolor.application;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide config module
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
