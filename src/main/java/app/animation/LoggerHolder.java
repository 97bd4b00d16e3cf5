/*
 * A single java.util.logging Logger named after SocketAsyncTimeout's class.
 */
package app.animation;

import java.util.logging.Logger;

/**
 * The log of the socket timeouts.
 */
public final class LoggerHolder {
    public static final Logger logger = Logger.getLogger(SocketAsyncTimeout.class.getName());
}
