/*
 * Callback that receives a Disposable when a completion is reported.
 */
package app.task;

public interface CompletionListener {
    void onComplete(Disposable disposable);
}
