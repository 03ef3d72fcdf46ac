package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.lifecycle.ManagerLifecycle;
import app.lifecycle.ManagerTreeNode;

import app.loader.GlideRequestManagerBase;
import app.loader.ImageLoader;

import app.gif.GifImage;

/**
 * Request manager that creates {@link GlideRequestBuilder}s and keeps its options as {@link GlideRequestOptions}.
 */
public final class GlideRequestManager extends GlideRequestManagerBase
{

	public GlideRequestManager(ImageLoader imageLoader, ManagerLifecycle lifecycle, ManagerTreeNode treeNode, Context context)
	{
		super(imageLoader, lifecycle, treeNode, context);
	}

	/**
	 * Default options are always stored as GlideRequestOptions. Any other instance is merged into
	 * a fresh one through applyOptions, so typed casts on those options hold.
	 */
	@Override
	public final void setDefaultRequestOptions(RequestOptions toOptions)
	{
		if (toOptions instanceof GlideRequestOptions)
			super.setDefaultRequestOptions(toOptions);
		else
			super.setDefaultRequestOptions(new GlideRequestOptions().applyOptions(toOptions));
	}

	public final GlideRequestBuilder loadResourceId(Integer integer)
	{
		// A resource id is loaded through a Drawable request.
		return (GlideRequestBuilder) drawableRequest().A(integer);
	}

	public final GlideRequestBuilder loadPath(String string)
	{
		return (GlideRequestBuilder) super.pathRequest(string);
	}

	public final GlideRequestBuilder asBitmap()
	{
		return (GlideRequestBuilder) super.bitmapRequest();
	}

	public final GlideRequestBuilder asGif()
	{
		// GIF requests get GIF_OPTIONS applied on top of a GifImage builder.
		return (GlideRequestBuilder) as(GifImage.class).w_4(GlideRequestManagerBase.GIF_OPTIONS);
	}

	/**
	 * This is the one place builders are created here; drawableRequest and asGif go through it, so
	 * both yield GlideRequestBuilder.
	 */
	@Override
	public final RequestBuilder as(Class resourceClass)
	{
		return new GlideRequestBuilder(imageLoader, this, resourceClass, context);
	}

	@Override
	public final RequestBuilder bitmapRequest()
	{
		return (GlideRequestBuilder) super.bitmapRequest();
	}

	@Override
	public final RequestBuilder drawableRequest()
	{
		return (GlideRequestBuilder) as(Drawable.class);
	}

	@Override
	public final RequestBuilder pathRequest(String string)
	{
		return (GlideRequestBuilder) super.pathRequest(string);
	}

}
