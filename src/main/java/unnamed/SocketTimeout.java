/*
 * Timeout watchdog bound to one socket. When the timeout fires, timedOut closes the socket, which
 * makes blocked reads and writes on it fail. newTimeoutException supplies the
 * SocketTimeoutException with the message "timeout" that callers see.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import javax.annotation.Nullable;

public final class SocketTimeout extends AsyncTimeout {
    public final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public IOException newTimeoutException(@Nullable IOException iOException) {
        InterruptedIOException interruptedIOException = new SocketTimeoutException("timeout");
        // The cause is chained only when one is given, so a null argument yields a bare timeout
        // exception.
        if (iOException != null) {
            interruptedIOException.initCause(iOException);
        }
        return interruptedIOException;
    }

    @Override
    public void timedOut() {
        try {
            this.socket.close();
        } catch (AssertionError e) {
            // An AssertionError is rethrown unless TimeoutLogger.isAssertionFromSocket recognises
            // it; a recognised one is logged as a warning naming the socket.
            if (!TimeoutLogger.isAssertionFromSocket(e)) {
                throw e;
            }
            TimeoutLogger.logger.log(Level.WARNING, Helpers.newStringBuilder("Failed to close timed out socket ").append(this.socket).toString(), (Throwable) e);
        } catch (Exception e2) {
            TimeoutLogger.logger.log(Level.WARNING, Helpers.newStringBuilder("Failed to close timed out socket ").append(this.socket).toString(), (Throwable) e2);
        }
    }
}
