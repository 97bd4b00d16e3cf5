/*
 * Immutable pair of the dispatcher involved and the failure code, both fixed at construction.
 */
package app.animation;

/**
 * Cleans up after a failed extraction.
 */
public final class CleanupAction {

    public final TaskDispatcher dispatcher;
    public final int code;

    public CleanupAction(TaskDispatcher dispatcher, int code) {
        this.dispatcher = dispatcher;
        this.code = code;
    }
}
