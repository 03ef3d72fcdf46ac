/*
 * Hands a finished Disposable to a completion listener on the given executor, through a
 * ListenerNotifier built with this dispatcher.
 */
package app.task;

import app.common.ListenerNotifier;

import java.util.concurrent.Executor;

public final class CompletionDispatcher {
    public final Executor executor;
    public final Object lock;
    public final CompletionListener listener;

    public CompletionDispatcher(Executor executor, CompletionListener completionListener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = completionListener;
    }

    public final void dispatch(final Disposable disposable) {
        Object obj = this.lock;
        synchronized (obj) {
            // The listener field is final, so a null passed to the constructor turns every
            // dispatch into a no-op.
            if (this.listener == null) {
                return;
            }
        }
        executor.execute(new ListenerNotifier(this, disposable, 12, false));
    }
}
