package app.binder;

import android.os.IBinder;

/**
 * A convenience class to wrap an {@link IBinder}.
 */
public final class BinderWrapper implements android.os.IInterface {
    public final IBinder binder;
    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        // Returns the binder exactly as passed to the constructor, even null.
        return binder;
    }
}
