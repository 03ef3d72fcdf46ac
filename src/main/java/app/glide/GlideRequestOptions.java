package app.glide;

import com.bumptech.glide.request.RequestOptions;

import app.request.RequestOptionsBase;

import app.option.ImageTransformation;
import app.option.OptionKey;

import app.strategy.LoadStrategy;

import app.scale.ImageViewScaleType;

/**
 * Request options whose chained calls keep this type.
 */
public final class GlideRequestOptions extends RequestOptions {
	/**
	 * Each override casts the parent's result to this class so chained calls keep the
	 * GlideRequestOptions type. The cast throws ClassCastException if the parent returns any other
	 * type.
	 */
	@Override
	public final RequestOptionsBase a(RequestOptionsBase options) {
		return (GlideRequestOptions) super.a(options);
	}

	@Override
	public final RequestOptionsBase b() {
		return (GlideRequestOptions) super.b();
	}

	@Override
	public final RequestOptionsBase c_3() {
		return (GlideRequestOptions) super.c_3();
	}

	/**
	 * clone goes through c_3, the same path as the c_3 override.
	 */
	@Override
	public final Object clone() {
		return (GlideRequestOptions) super.c_3();
	}

	@Override
	public final RequestOptionsBase d(Class resourceClass) {
		return (GlideRequestOptions) super.d(resourceClass);
	}

	@Override
	public final RequestOptionsBase e(LoadStrategy strategy) {
		return (GlideRequestOptions) super.e(strategy);
	}

	/**
	 * The scale type is stored under ImageViewScaleType.OPTION through this class's own p
	 * override.
	 */
	@Override
	public final RequestOptionsBase f(ImageViewScaleType scaleType) {
		return (GlideRequestOptions) p(ImageViewScaleType.OPTION, scaleType);
	}

	/**
	 * Sets z directly and returns this without calling the parent's h.
	 */
	@Override
	public final RequestOptionsBase h() {
		z = true;
		return this;
	}

	@Override
	public final RequestOptionsBase i() {
		return (GlideRequestOptions) super.i();
	}

	@Override
	public final RequestOptionsBase j() {
		return (GlideRequestOptions) super.j();
	}

	@Override
	public final RequestOptionsBase k() {
		return (GlideRequestOptions) super.k();
	}

	@Override
	public final RequestOptionsBase m(int width, int height) {
		return (GlideRequestOptions) super.m(width, height);
	}

	@Override
	public final RequestOptionsBase n() {
		return (GlideRequestOptions) super.n();
	}

	@Override
	public final RequestOptionsBase p(OptionKey option, Object value) {
		return (GlideRequestOptions) super.p(option, value);
	}

	@Override
	public final RequestOptionsBase q(ImageTransformation transformation) {
		return (GlideRequestOptions) super.q(transformation);
	}

	// The argument is ignored; the flag is always set
	@Override
	public final RequestOptionsBase r(boolean a) {
		return (GlideRequestOptions) super.r(true);
	}

	@Override
	public final RequestOptionsBase u() {
		return (GlideRequestOptions) super.u();
	}

	/**
	 * Typed entry point for merging other options into this instance. GlideRequestManager uses it
	 * to wrap default options.
	 */
	public final GlideRequestOptions applyOptions(RequestOptions options) {
		return (GlideRequestOptions) super.a(options);
	}
}
