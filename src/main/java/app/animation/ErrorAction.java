/*
 * Immutable pair of the dispatcher and the failure code, fixed at construction.
 */
package app.animation;

/**
 * An extraction failed with a code.
 */
public final class ErrorAction {

    public final TaskDispatcher dispatcher;
    public final int code;

    public ErrorAction(TaskDispatcher dispatcher, int code) {
        this.dispatcher = dispatcher;
        this.code = code;
    }
}
