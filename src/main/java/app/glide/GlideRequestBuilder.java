/*
 * Subclass of Glide's RequestBuilder that overrides the parent's chainable calls so each returns
 * GlideRequestBuilder, letting callers chain options without casting. Each override delegates to
 * the parent and casts the result. The cast holds because the parent returns this builder or a
 * clone, and cloning keeps the runtime class. GlideRequestManager creates these builders in its as
 * method, and a few extra helpers map other names onto parent calls such as apply,
 * skipMemoryCache, load and listener.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.resource.gif.GifOptions;

/**
 * Request builder whose chained calls keep this type.
 */
public final class GlideRequestBuilder extends RequestBuilder
{

	/**
	 * transcodeClass is the type the request produces, for example Drawable.class when the builder
	 * is created through the manager's asDrawable.
	 */
	public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context)
	{
		super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * setPlaceholder also lands on the same parent overload as this one.
	 */
	@Override
	public final GlideRequestBuilder load(Integer resourceId)
	{
		return (GlideRequestBuilder) super.load(resourceId);
	}

	/**
	 * Both load overloads hand the model to the parent, which stores it and returns this builder.
	 */
	@Override
	public final GlideRequestBuilder load(String path)
	{
		return (GlideRequestBuilder) super.load(path);
	}

	/**
	 * Overload resolution picks this only when the argument's static type is neither Integer nor
	 * String.
	 */
	@Override
	public final GlideRequestBuilder load(Object key)
	{
		return (GlideRequestBuilder) super.load(key);
	}

	/**
	 * Same effect as apply, but accepts only RequestOptions, such as a GlideRequestOptions chain.
	 */
	public final GlideRequestBuilder applyRequestOptions(RequestOptions requestOptions)
	{
		return (GlideRequestBuilder) super.apply(requestOptions);
	}

	/**
	 * Passes the caller's flag straight to the parent skipMemoryCache.
	 */
	public final GlideRequestBuilder setSkipCache(boolean skipCache)
	{
		return (GlideRequestBuilder) super.skipMemoryCache(skipCache);
	}

	/**
	 * Calls the parent's load(Integer), so the id is handled exactly as by load(Integer) above.
	 */
	public final GlideRequestBuilder setPlaceholder(Integer placeholderDrawable)
	{
		return (GlideRequestBuilder) super.load(placeholderDrawable);
	}

	/**
	 * The parent's listener clears the earlier listeners before this one is added.
	 */
	public final void setTarget(RequestListener resourceCallback)
	{
		// The parent's return value is dropped, so a chain ends with this call.
		super.listener(resourceCallback);
	}

	/**
	 * Transitions are turned off by storing Boolean.TRUE under GifOptions.DISABLE_ANIMATION.
	 */
	public final GlideRequestBuilder disableTransition()
	{
		return (GlideRequestBuilder) super.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
	}

	/**
	 * apply and clone are each overridden once; javac writes their bridge methods.
	 */
	@Override
	public final GlideRequestBuilder apply(BaseRequestOptions options)
	{
		return (GlideRequestBuilder) super.apply(options);
	}

	/**
	 * The copy has this runtime class, so the cast succeeds.
	 */
	@Override
	public final GlideRequestBuilder clone()
	{
		return (GlideRequestBuilder) super.clone();
	}

	@Override
	public final GlideRequestBuilder decode(Class resourceClass)
	{
		return (GlideRequestBuilder) super.decode(resourceClass);
	}

	@Override
	public final GlideRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy)
	{
		return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
	}

	/**
	 * Uses this class's set override rather than super.downsample, storing the strategy under
	 * DownsampleStrategy.OPTION.
	 */
	@Override
	public final GlideRequestBuilder downsample(DownsampleStrategy scaleType)
	{
		return (GlideRequestBuilder) set(DownsampleStrategy.OPTION, scaleType);
	}

	@Override
	public final GlideRequestBuilder optionalCenterCrop()
	{
		return (GlideRequestBuilder) super.optionalCenterCrop();
	}

	@Override
	public final GlideRequestBuilder optionalCenterInside()
	{
		return (GlideRequestBuilder) super.optionalCenterInside();
	}

	@Override
	public final GlideRequestBuilder optionalFitCenter()
	{
		return (GlideRequestBuilder) super.optionalFitCenter();
	}

	@Override
	public final GlideRequestBuilder override(int width, int height)
	{
		return (GlideRequestBuilder) super.override(width, height);
	}

	@Override
	public final GlideRequestBuilder centerCrop()
	{
		return (GlideRequestBuilder) super.centerCrop();
	}

	/**
	 * downsample goes through this override, so a change here changes it too.
	 */
	@Override
	public final GlideRequestBuilder set(Option option, Object value)
	{
		return (GlideRequestBuilder) super.set(option, value);
	}

	@Override
	public final GlideRequestBuilder transform(Transformation transformation)
	{
		return (GlideRequestBuilder) super.transform(transformation);
	}

	@Override
	public final GlideRequestBuilder skipMemoryCache(boolean skipCache)
	{
		return (GlideRequestBuilder) super.skipMemoryCache(skipCache);
	}

	@Override
	public final GlideRequestBuilder dontAnimate()
	{
		return (GlideRequestBuilder) super.dontAnimate();
	}

	/**
	 * Appends to any listeners already set, unlike setTarget, and returns this instead of the
	 * parent's result.
	 */
	@Override
	public final GlideRequestBuilder addListener(RequestListener resourceCallback)
	{
		super.addListener(resourceCallback);
		return this;
	}

}
