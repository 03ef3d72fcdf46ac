package app.pixel;

// ActionTask's cancel() (ActionTask.java), which R8 merged in from a library's handler dispatcher:
// it removes a posted Runnable from a HandlerDispatcher's handler, a class nobody has, so it cannot
// compile; the first-commit text stands here unchanged, out of the build (pom.xml).
import app.core.Cancellable;

    /**
     * cancel always treats target as a HandlerDispatcher and argument as the Runnable posted on
     * its handler, whatever the kind.
     */
    @Override
    public void cancel() {
        ((HandlerDispatcher) this.target).handler.removeCallbacks((Runnable) this.argument);
    }
