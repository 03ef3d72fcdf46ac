package app.glide;

import android.content.Context;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.request.RequestOptionsBase;
import app.request.ResourceTarget;

import app.loader.GlideRequestManagerBase;
import app.loader.ImageLoader;

import app.key.ModelKey;

import app.option.ImageTransformation;
import app.option.OptionKey;

import app.strategy.LoadStrategy;

import app.scale.ImageViewScaleType;

import app.gif.TransitionOption;

/**
 * Request builder whose chained calls keep this type.
 */
public final class GlideRequestBuilder extends RequestBuilder
{

	/**
	 * Instances come from GlideRequestManager.as, so every builder that manager hands out is of
	 * this type.
	 */
	public GlideRequestBuilder(ImageLoader glide, GlideRequestManagerBase requestManager, Class transcodeClass, Context context)
	{
		super(glide, requestManager, transcodeClass, context);
	}

	@Override
	public final RequestBuilder A(Integer resourceId)
	{
		return (GlideRequestBuilder) super.A(resourceId);
	}

	/**
	 * B and C store the model in L and set N directly, returning this without delegating to the
	 * parent.
	 */
	@Override
	public final RequestBuilder B(String path)
	{
		L = path;
		N = true;
		return this;
	}

	@Override
	public final RequestBuilder C(ModelKey key)
	{
		L = key;
		N = true;
		return this;
	}

	/**
	 * Typed wrappers: each returns this builder type so callers can keep chaining without casts.
	 */
	public final GlideRequestBuilder applyRequestOptions(RequestOptions requestOptions)
	{
		return (GlideRequestBuilder) super.w_4(requestOptions);
	}

	/**
	 * Passes the caller's flag straight to the parent r, unlike the r override below, which always
	 * passes true.
	 */
	public final GlideRequestBuilder setSkipCache(boolean skipCache)
	{
		return (GlideRequestBuilder) super.r(skipCache);
	}

	public final GlideRequestBuilder setPlaceholder(Integer placeholderDrawable)
	{
		return (GlideRequestBuilder) super.A(placeholderDrawable);
	}

	/**
	 * M is cleared before the target is handed to the parent.
	 */
	public final void setTarget(ResourceTarget resourceCallback)
	{
		M = null;
		super.v(resourceCallback);
	}

	/**
	 * Transitions are turned off by storing Boolean.TRUE under TransitionOption.DISABLE.
	 */
	public final GlideRequestBuilder disableTransition()
	{
		return (GlideRequestBuilder) super.p(TransitionOption.DISABLE, Boolean.TRUE);
	}

	/**
	 * a routes to w_4, and c_3 and clone route to x_3, so each pair of names shares one path.
	 */
	@Override
	public final RequestOptionsBase a(RequestOptionsBase options)
	{
		return (GlideRequestBuilder) super.w_4(options);
	}

	@Override
	public final RequestOptionsBase c_3()
	{
		return (GlideRequestBuilder) super.x_3();
	}

	@Override
	public final Object clone()
	{
		return (GlideRequestBuilder) super.x_3();
	}

	@Override
	public final RequestOptionsBase d(Class resourceClass)
	{
		return (GlideRequestBuilder) super.d(resourceClass);
	}

	@Override
	public final RequestOptionsBase e(LoadStrategy strategy)
	{
		return (GlideRequestBuilder) super.e(strategy);
	}

	@Override
	public final RequestOptionsBase f(ImageViewScaleType scaleType)
	{
		return (GlideRequestBuilder) p(ImageViewScaleType.OPTION, scaleType);
	}

	@Override
	public final RequestOptionsBase i()
	{
		return (GlideRequestBuilder) super.i();
	}

	@Override
	public final RequestOptionsBase j()
	{
		return (GlideRequestBuilder) super.j();
	}

	@Override
	public final RequestOptionsBase k()
	{
		return (GlideRequestBuilder) super.k();
	}

	@Override
	public final RequestOptionsBase m(int width, int height)
	{
		return (GlideRequestBuilder) super.m(width, height);
	}

	@Override
	public final RequestOptionsBase n()
	{
		return (GlideRequestBuilder) super.n();
	}

	@Override
	public final RequestOptionsBase p(OptionKey option, Object value)
	{
		return (GlideRequestBuilder) super.p(option, value);
	}

	@Override
	public final RequestOptionsBase q(ImageTransformation transformation)
	{
		return (GlideRequestBuilder) super.q(transformation);
	}

	// The argument is ignored; the flag is always set
	@Override
	public final RequestOptionsBase r(boolean skipCache)
	{
		return (GlideRequestBuilder) super.r(true);
	}

	@Override
	public final RequestOptionsBase u()
	{
		return (GlideRequestBuilder) super.u();
	}

	/**
	 * Returns this instead of the parent's result, keeping the builder type for chaining.
	 */
	@Override
	public final RequestBuilder v(ResourceTarget resourceCallback)
	{
		super.v(resourceCallback);
		return this;
	}

	@Override
	public final RequestBuilder w_4(RequestOptionsBase options)
	{
		return (GlideRequestBuilder) super.w_4(options);
	}

	@Override
	public final RequestBuilder x_3()
	{
		return (GlideRequestBuilder) super.x_3();
	}

}
