/*
 * Wraps an HttpURLConnection so the result of a request can be checked and the connection
 * released. getError reports null on a 2xx status and otherwise gives a message with the URL, the
 * status and the server's error body. close disconnects the connection.
 */
package app.network;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import com.airbnb.lottie.utils.Logger;

public final class HttpResponse implements Closeable {
    public final HttpURLConnection connection;

    public HttpResponse(HttpURLConnection httpURLConnection) {
        this.connection = httpURLConnection;
    }

    /**
     * Returns an empty string when the connection has no error stream; otherwise it returns every
     * line of the body, each ending in '\n'.
     */
    public static String readErrorStream(HttpURLConnection httpURLConnection) throws IOException {
        InputStream errorStream = httpURLConnection.getErrorStream();
        if (errorStream == null) {
            return "";
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append('\n');
            }
            return sb.toString();
        } catch (Exception e) {
            throw e;
        } finally {
            // The reader is closed whether reading worked or not, and a failure while closing is
            // dropped so it cannot hide the result or the original exception.
            try {
                bufferedReader.close();
            } catch (Exception ignored) {
            }
        }
    }

    public final String getError() {
        boolean success = true;
        try {
            // Integer division picks out the status class, so 204 gives 2 and counts as success,
            // while 404 gives 4 and counts as failure.
            if (this.connection.getResponseCode() / 100 != 2) {
                success = false;
            }
        } catch (IOException ignored) {
            // If the status cannot even be read, the response counts as a failure.
            success = false;
        }
        try {
            // On failure the status is read again and the error body is read in full, so a slow or
            // broken error stream blocks or throws here.
            return success ? null : "Unable to fetch " + this.connection.getURL() + ". Failed with " + this.connection.getResponseCode() + "\n" + readErrorStream(this.connection);
        } catch (IOException e) {
            Logger.warning("get error failed ", e);
            // If building the message itself throws, the warning is logged and the exception's
            // message is returned in its place.
            return e.getMessage();
        }
    }

    @Override
    public final void close() {
        // Disconnecting ends this connection, so getError must be called before close.
        this.connection.disconnect();
    }
}
