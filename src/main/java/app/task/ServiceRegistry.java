/*
 * Holds one shared CoverLoadCallback, created when the class is first loaded.
 */
package app.task;

import app.core.CoverLoadCallback;

public abstract class ServiceRegistry {

    public static final CoverLoadCallback callback;
    static {
        callback = new CoverLoadCallback();
    }

}
