/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package app.animation;

/**
 * A dispatch that could not run.
 */
public final class DispatchException extends Exception {

    public DispatchException(String message) {
        super(message);
    }
}
