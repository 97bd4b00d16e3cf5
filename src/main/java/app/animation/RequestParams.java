package app.animation;

/**
 * The parameters a Request is built from.
 */
public interface RequestParams {
}
