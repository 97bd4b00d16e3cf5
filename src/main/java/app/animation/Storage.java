package app.animation;

/**
 * Where extracted files go.
 */
public interface Storage {
}
