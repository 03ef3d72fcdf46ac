/*
 * Holds a static executor slot, initially null, and a static lock object.
 */
package app.list;

import java.util.concurrent.ExecutorService;

public abstract class ExecutorHolder {
    public static final Object lock;
    public static ExecutorService executor;

    static {
        lock = new Object();
    }
}
