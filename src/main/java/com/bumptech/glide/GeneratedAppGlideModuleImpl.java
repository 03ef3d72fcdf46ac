package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.fenritro.pixelcolor.application.MyAppGlideModule;

import app.glide.GlideRequestManager;

/**
 * What Glide's annotation processor writes for an app with one {@code @GlideModule}: Glide looks this
 * class up by name, applies MyAppGlideModule through it, and takes its request manager factory, so
 * every request manager Glide hands out is a GlideRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule
{

	private final MyAppGlideModule appGlideModule;

	public GeneratedAppGlideModuleImpl(Context context)
	{
		appGlideModule = new MyAppGlideModule();
	}

	@Override
	public void applyOptions(Context context, GlideBuilder builder)
	{
		appGlideModule.applyOptions(context, builder);
	}

	@Override
	public void registerComponents(Context context, Glide glide, Registry registry)
	{
		appGlideModule.registerComponents(context, glide, registry);
	}

	@Override
	public boolean isManifestParsingEnabled()
	{
		return appGlideModule.isManifestParsingEnabled();
	}

	@Override
	RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory()
	{
		return GlideRequestManager::new;
	}

}
