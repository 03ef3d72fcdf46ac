/*
 * Coroutine exception handler that, only on Android API levels 26 and 27, passes each exception to
 * the uncaught exception pre-handler that Thread exposes through a reflective static method. The
 * method lookup result is cached in a volatile field the first time it is needed, and later calls
 * reuse it. On other API levels, or when no usable method or handler is found, nothing is done
 * with the exception.
 */
package app.pixel;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this instance until the pre-handler lookup has run, then the found method or null
    private volatile Object _preHandler;
    {
        this._preHandler = this;
    }

    public PreHandlerExceptionHandler() {
        // Registering under CoroutineExceptionHandler.Key lets a coroutine context find this
        // element as its exception handler.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Method method;
        int sdkInt = Build.VERSION.SDK_INT;
        // Only API 26 and 27 forward to the thread's uncaught exception pre-handler
        if (26 <= sdkInt && sdkInt < 28) {
            Object localPreHandler = this._preHandler;
            // Comparing against the sentinel separates a finished lookup from one that has not run
            // yet. A finished lookup that found nothing stores null.
            if (localPreHandler != this) {
                method = (Method)localPreHandler;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                    // The method is kept only if it is both public and static, because it is later
                    // invoked with no receiver.
                    Method method1 = Modifier.isPublic(method.getModifiers()) ? method : null;
                    if (method1 != null && Modifier.isStatic(method1.getModifiers())) {
                        method = method1;
                    } else {
                        method = null;
                    }
                } catch (Throwable throwable) {
                    method = null;
                }
                // This is a plain volatile store with no compare-and-set, so two threads racing on
                // the first call may both run the lookup.
                this._preHandler = method;
            }
            Thread.UncaughtExceptionHandler exceptionHandler = null;
            Object uncaughtExceptionPreHandler;
            // Reflection failures are rethrown unchecked, as the handler interface declares none.
            try {
                uncaughtExceptionPreHandler = method != null ? method.invoke(null, null) : null;
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
            if (uncaughtExceptionPreHandler instanceof Thread.UncaughtExceptionHandler) {
                exceptionHandler = (Thread.UncaughtExceptionHandler)uncaughtExceptionPreHandler;
            }
            // A pre-handler that is null or not an UncaughtExceptionHandler is ignored, and the
            // exception goes no further here.
            if (exceptionHandler != null) {
                Thread thread = Thread.currentThread();
                exceptionHandler.uncaughtException(thread, exception);
            }
        }
    }
}
