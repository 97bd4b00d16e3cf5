/*
 * Subclasses supply closeSocket. It runs on okio's watchdog thread, not the caller's, so it must
 * be callable from any thread.
 */
package app.animation;

import okio.AsyncTimeout;

/**
 * A timeout watched by okio's watchdog thread: when it elapses, closeSocket runs.
 */
public abstract class TimeoutBase extends AsyncTimeout {

    @Override
    protected void timedOut() {
        closeSocket();
    }

    public abstract void closeSocket();
}
