package app.animation;

/**
 * A session with a bound service.
 */
public interface Session {

    /** Told about the session's changes. */
    interface Listener {
    }
}
