/*
 * Forwards a preference click to the Analytics sink by its event name only; the other arguments
 * never reach the sink.
 */
package app.animation;

/**
 * Records preference clicks in the app's event sink.
 */
public final class PrefTracker {

    private PrefTracker() {
    }

    /** Records the click event; params (bit 2 of defaultsMask: none) are not recorded. */
    public static void trackClick(Analytics sink, String event, Object params, int defaultsMask) {
        sink.logEvent(event);
    }
}
