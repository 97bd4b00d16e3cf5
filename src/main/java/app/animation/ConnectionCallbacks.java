package app.animation;

/**
 * Told when a service binding connects or disconnects.
 */
public interface ConnectionCallbacks {
}
