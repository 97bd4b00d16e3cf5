package app.animation;

/**
 * A request built by a RequestFactory.
 */
public interface Request {
}
