/*
 * Subclass of Glide's RequestOptions whose overrides narrow each chainable return type to
 * GlideRequestOptions, so option chains keep the subclass type without casts at call sites. Every
 * override calls the parent and casts the result. The cast holds because the parent returns this
 * object or a copy of the same runtime class. GlideRequestManager.setRequestOptions copies any
 * other RequestOptions into a new instance through applyOptions.
 */
package app.glide;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request options whose chained calls keep this type.
 */
public final class GlideRequestOptions extends RequestOptions {
	/**
	 * Merges the given options into this one; when auto-clone is on, the merge goes into a copy
	 * instead.
	 */
	@Override
	public final GlideRequestOptions apply(BaseRequestOptions options) {
		return (GlideRequestOptions) super.apply(options);
	}

	/**
	 * Locks these options and makes later chain calls return modified copies instead of changing
	 * this instance.
	 */
	@Override
	public final GlideRequestOptions autoClone() {
		return (GlideRequestOptions) super.autoClone();
	}

	/**
	 * clone is overridden once; javac writes its bridge methods.
	 */
	@Override
	public final GlideRequestOptions clone() {
		return (GlideRequestOptions) super.clone();
	}

	/**
	 * Sets the resource class that decoding must produce.
	 */
	@Override
	public final GlideRequestOptions decode(Class resourceClass) {
		return (GlideRequestOptions) super.decode(resourceClass);
	}

	@Override
	public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return (GlideRequestOptions) super.diskCacheStrategy(strategy);
	}

	/**
	 * The scale type is stored under DownsampleStrategy.OPTION through this class's own set
	 * override.
	 */
	@Override
	public final GlideRequestOptions downsample(DownsampleStrategy scaleType) {
		return (GlideRequestOptions) set(DownsampleStrategy.OPTION, scaleType);
	}

	/**
	 * Marks these options locked through the parent's lock.
	 */
	@Override
	public final GlideRequestOptions lock() {
		return (GlideRequestOptions) super.lock();
	}

	@Override
	public final GlideRequestOptions optionalCenterCrop() {
		return (GlideRequestOptions) super.optionalCenterCrop();
	}

	@Override
	public final GlideRequestOptions optionalCenterInside() {
		return (GlideRequestOptions) super.optionalCenterInside();
	}

	@Override
	public final GlideRequestOptions optionalFitCenter() {
		return (GlideRequestOptions) super.optionalFitCenter();
	}

	@Override
	public final GlideRequestOptions override(int width, int height) {
		return (GlideRequestOptions) super.override(width, height);
	}

	@Override
	public final GlideRequestOptions centerCrop() {
		return (GlideRequestOptions) super.centerCrop();
	}

	/**
	 * downsample routes through this override, so a change here affects both.
	 */
	@Override
	public final GlideRequestOptions set(Option option, Object value) {
		return (GlideRequestOptions) super.set(option, value);
	}

	@Override
	public final GlideRequestOptions transform(Transformation transformation) {
		return (GlideRequestOptions) super.transform(transformation);
	}

	@Override
	public final GlideRequestOptions skipMemoryCache(boolean a) {
		return (GlideRequestOptions) super.skipMemoryCache(a);
	}

	@Override
	public final GlideRequestOptions dontAnimate() {
		return (GlideRequestOptions) super.dontAnimate();
	}

	/**
	 * Same as apply but accepts only RequestOptions; GlideRequestManager calls it on a fresh
	 * instance to copy options built elsewhere.
	 */
	public final GlideRequestOptions applyOptions(RequestOptions options) {
		return (GlideRequestOptions) super.apply(options);
	}
}
