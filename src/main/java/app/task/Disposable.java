/*
 * Base type that exposes only whether the object has been disposed.
 */
package app.task;

public abstract class Disposable {
    public abstract boolean isDisposed();
}
