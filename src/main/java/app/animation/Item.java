package app.animation;

/**
 * One item to extract.
 */
public interface Item {
}
