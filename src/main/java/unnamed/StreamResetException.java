/*
 * IOException reporting that a stream was reset, keeping the error code and naming it in the
 * message.
 */
package unnamed;

import java.io.IOException;

public final class StreamResetException extends IOException {
    public final Http2ErrorCode errorCode;

    public StreamResetException(Http2ErrorCode errorCode) {
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
