/*
 * All three conditions must hold: an error with a cause or with a null message counts as real, and
 * the message need only contain the text.
 */
package app.animation;

/**
 * Checks on errors that some platforms throw where they should not.
 */
public final class AssertionsKt {

    /**
     * Some Android versions throw an AssertionError with no cause for a failed getsockname when
     * a closed socket is closed again.
     */
    public static boolean isIgnorable(AssertionError e) {
        return e.getCause() == null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }
}
