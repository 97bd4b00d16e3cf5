package app.animation;

/**
 * The extraction settings.
 */
public interface Settings {
}
