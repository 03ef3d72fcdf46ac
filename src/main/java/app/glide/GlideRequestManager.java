package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that creates {@link GlideRequestBuilder}s and keeps its options as {@link GlideRequestOptions}.
 */
public final class GlideRequestManager extends RequestManager
{

	public GlideRequestManager(Glide imageLoader, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context)
	{
		super(imageLoader, lifecycle, treeNode, context);
	}

	/**
	 * Default options are always stored as GlideRequestOptions. Any other instance is merged into
	 * a fresh one through applyOptions, so typed casts on those options hold.
	 */
	@Override
	protected final void setRequestOptions(RequestOptions toOptions)
	{
		if (toOptions instanceof GlideRequestOptions)
			super.setRequestOptions(toOptions);
		else
			super.setRequestOptions(new GlideRequestOptions().applyOptions(toOptions));
	}

	public final GlideRequestBuilder loadResourceId(Integer integer)
	{
		// A resource id is loaded through a Drawable request.
		return (GlideRequestBuilder) asDrawable().load(integer);
	}

	public final GlideRequestBuilder loadPath(String string)
	{
		return (GlideRequestBuilder) super.load(string);
	}

	public final GlideRequestBuilder asBitmap()
	{
		return (GlideRequestBuilder) super.asBitmap();
	}

	public final GlideRequestBuilder asGif()
	{
		// GIF requests get the GIF decode options applied on top of a GifDrawable builder.
		return (GlideRequestBuilder) super.asGif();
	}

	/**
	 * This is the one place builders are created here; asDrawable and asGif go through it, so
	 * both yield GlideRequestBuilder.
	 */
	@Override
	public final GlideRequestBuilder as(Class resourceClass)
	{
		return new GlideRequestBuilder(glide, this, resourceClass, context);
	}

	@Override
	public final GlideRequestBuilder asDrawable()
	{
		return (GlideRequestBuilder) as(Drawable.class);
	}

	@Override
	public final GlideRequestBuilder load(String string)
	{
		return (GlideRequestBuilder) super.load(string);
	}

}
