/*
 * RxJava consumer; a value that is not a Throwable fails the cast before it reaches handleError.
 */
package app.glide;

import com.fenritro.pixelcolor.application.MainApplication;

import io.reactivex.functions.Consumer;

/**
 * Hands received errors to the application.
 */
public final class ErrorLogger implements Consumer
{

	@Override
	public final void accept(Object value)
	{
		Throwable ex = (Throwable) value;
		MainApplication.handleError(ex);
	}
}
