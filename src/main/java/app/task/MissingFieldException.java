/*
 * IllegalStateException subtype with constructors for a plain message, a message with a cause, a
 * fixed already-set message, and a message naming a field absent from a download message snapshot.
 */
package app.task;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public final class MissingFieldException extends IllegalStateException {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    public MissingFieldException(final String msg, final Exception cause) {
        super(msg, cause);
    }

    public MissingFieldException() {
        super("Disposable already set!");
    }

    public MissingFieldException(final String field, final MessageSnapshot snapshot) {
        // The message includes the snapshot's id, status and concrete class name, so snapshot must
        // not be null.
        super("There isn't a field for '" + field + "' in this message " + snapshot.getId() + " " + snapshot.getStatus() + " " + snapshot.getClass().getName());
    }

    public MissingFieldException(final String msg) {
        super(msg);
    }

}
