package app.animation;

/**
 * The extraction configuration.
 */
public interface Config {
}
