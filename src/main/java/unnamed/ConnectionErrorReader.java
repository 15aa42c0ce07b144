/*
 * Turns a failed HttpURLConnection response into a readable error message, and disconnects the
 * connection on close. getErrorMessage checks the status class. Only for a non-2xx response does
 * it build a message from the URL, the status code and the body read by readErrorStream. close
 * disconnects, so call it after the message has been read.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class ConnectionErrorReader implements Closeable {
    public final HttpURLConnection connection;

    public ConnectionErrorReader(HttpURLConnection httpURLConnection) {
        this.connection = httpURLConnection;
    }


    public String getErrorMessage() {
        boolean isOk;
        try {
            // Integer division keeps only the status class: 204 / 100 = 2 counts as success, while
            // 404 / 100 = 4 does not. An IOException while reading the code counts as failure.
            isOk = this.connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            isOk = false;
        }
        String errorMessage = null;
        if (!isOk) {
            try {
                errorMessage = "Unable to fetch " + this.connection.getURL() + ". Failed with " + this.connection.getResponseCode() + "\n" + readErrorStream(this.connection);
            } catch (IOException e) {
                MessageLog.recordError("get error failed ", e);
                errorMessage = e.getMessage();
            }
        }
        // null on a 2xx response; otherwise the built message, or the exception's message if
        // building it failed.
        return errorMessage;
    }



    public final String readErrorStream(HttpURLConnection httpURLConnection) throws IOException {
        InputStream errorStream = httpURLConnection.getErrorStream();
        // A missing error stream yields an empty body rather than an exception.
        if (errorStream == null) {
            return "";
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
        StringBuilder sb = new StringBuilder();
        try {
            // Each line gets a trailing '\n', so a non-empty body always ends with a newline.
            // InputStreamReader decodes with the platform default charset.
            for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                sb.append(line);
                sb.append('\n');
            }
        } finally {
            // A failure while closing is swallowed, so the caller sees the read text or the
            // original read IOException.
            try {
                bufferedReader.close();
            } catch (Exception ignored) {
            }
        }
        return sb.toString();
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        this.connection.disconnect();
    }
}
