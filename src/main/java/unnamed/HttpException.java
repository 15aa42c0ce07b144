/*
 * IOException that carries an HTTP status code. Every constructor chains into the three-argument
 * one, which adds the code to the message, so new HttpException(404) reads "Http request failed,
 * status code: 404".
 */
package unnamed;

import java.io.IOException;

public final class HttpException extends IOException {
    public static final int UNKNOWN = -1;
    private static final long serialVersionUID = 1;
    private final int statusCode;

    public HttpException(int statusCode) {
        this("Http request failed", statusCode);
    }

    @Deprecated
    public HttpException(String message) {
        // Uses -1, the same value as UNKNOWN, because no status code is given.
        this(message, -1);
    }

    public HttpException(String message, int statusCode) {
        this(message, statusCode, (Throwable) null);
    }

    public HttpException(String message, int statusCode, Throwable cause) {
        super(message + ", status code: " + statusCode, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
