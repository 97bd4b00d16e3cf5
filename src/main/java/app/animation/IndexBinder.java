package app.animation;

/**
 * Receives the slot bindings of a table.
 */
public interface IndexBinder {
}
