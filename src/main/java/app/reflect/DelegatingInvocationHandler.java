/*
 * Forwards each call made on a dynamic proxy to one delegate object. The method is looked up again
 * through the delegate's class loader, by the name of its declaring interface, its own name and
 * its parameter types, then invoked reflectively. This lets the proxy's interface come from a
 * different loader than the delegate's.
 */
package app.reflect;

import app.network.AppHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DelegatingInvocationHandler implements InvocationHandler {
    public final Object delegate;

    public DelegatingInvocationHandler(AppHandler adapter) {
        this.delegate = adapter;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        ClassLoader loader = delegate.getClass().getClassLoader();
        try {
            // Resolve the same method on the interface as loaded by the
            // delegate's class loader.
            Class<?> implInterface = Class.forName(method.getDeclaringClass()
                    .getName(), true, loader);
            Class<?>[] paramTypes = method.getParameterTypes();
            Method implMethod = implInterface.getDeclaredMethod(method.getName(), paramTypes);
            // Method.invoke accepts the null args passed for a no-argument call.
            return implMethod.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            // If the implementation threw an exception, unwrap it.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            // Lookup failures, such as a missing class or method, surface as an unchecked
            // exception with the original as its cause.
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
