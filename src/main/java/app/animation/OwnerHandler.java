package app.animation;

/**
 * Runs a binding's callbacks on its owner's thread.
 */
public interface OwnerHandler {
}
