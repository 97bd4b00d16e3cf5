/*
 * Binds a timeout to one socket: newTimeoutException builds a SocketTimeoutException with the
 * message "timeout", chaining the cause when one is given, and closeSocket closes the socket,
 * logging failures instead of throwing them.
 */
package app.animation;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketAsyncTimeout extends TimeoutBase {
    public final Socket socket;

    public SocketAsyncTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public IOException newTimeoutException(IOException cause) {
        SocketTimeoutException timeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            timeoutException.initCause(cause);
        }
        return timeoutException;
    }

    @Override
    public void closeSocket() {
        try {
            this.socket.close();
        } catch (AssertionError e) {
            if (AssertionsKt.isIgnorable(e)) {
                LoggerHolder.logger.log(Level.WARNING,
                        InlineUtils.builderOf("Failed to close timed out socket ").append(this.socket).toString(), e);
            } else {
                throw e;
            }
        } catch (Exception e) {
            LoggerHolder.logger.log(Level.WARNING,
                    InlineUtils.builderOf("Failed to close timed out socket ").append(this.socket).toString(), e);
        }
    }
}
