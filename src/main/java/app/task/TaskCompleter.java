/*
 * Completes a TaskState either with a null result or with an exception. Its fields are set under
 * the state's lock, and its dispatcher is then notified outside the lock.
 */
package app.task;

import app.util.Checks;

public final class TaskCompleter {
    public final TaskState<Object> state;

    public TaskCompleter() {
        this.state = new TaskState<>();
    }

    public final void complete() {
        TaskState<Object> taskState = this.state;
        Object lock = taskState.lock;
        synchronized (lock) {
            // complete goes through ensureNotCompleted, while setException simply returns when the
            // state is already completed.
            taskState.ensureNotCompleted();
            taskState.completed = true;
            taskState.result = null;
        }
        taskState.dispatcher.notifyCompletion(taskState);
    }

    public final void setException(Exception exception) {
        TaskState<Object> taskState = this.state;
        taskState.getClass();
        Checks.checkNotNull(exception, "Exception must not be null");
        Object lock = taskState.lock;
        synchronized (lock) {
            if (taskState.completed) {
                return;
            }
            taskState.completed = true;
            taskState.exception = exception;
        }
        taskState.dispatcher.notifyCompletion(taskState);
    }
}
