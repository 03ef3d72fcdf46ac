/*
 * Proxied calls ask the listener first; on WAIT they return 0 or null unrun, otherwise run on the
 * bound delegate.
 */
package org.devio.takephoto.permission;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.devio.takephoto.model.InvokeParam;

/**
 * Stand-in for TakePhoto's call wrapper (see org.devio.takephoto.app.TakePhoto): each call first
 * asks the listener, and waits when it answers WAIT.
 */
public class TakePhotoInvocationHandler implements InvocationHandler {
    private final InvokeListener listener;
    private Object delegate;

    private TakePhotoInvocationHandler(InvokeListener listener) {
        this.listener = listener;
    }

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler(listener);
    }

    public Object bind(Object delegate) {
        this.delegate = delegate;
        return Proxy.newProxyInstance(delegate.getClass().getClassLoader(), delegate.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PermissionManager.TPermissionType type = listener.invoke(new InvokeParam(delegate, method, args));
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            return method.getReturnType() == int.class ? 0 : null;
        }
        return method.invoke(delegate, args);
    }
}
