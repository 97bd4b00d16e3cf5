package app.animation;

/**
 * Creates a {@link Request} from the given parameters.
 */
public interface RequestFactory {
    /**
     * Implementations decide how requestParams map onto the returned Request.
     */
    Request create(RequestParams requestParams);
}
