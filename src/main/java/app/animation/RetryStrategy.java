package app.animation;

/**
 * How a failed attempt is retried.
 */
public interface RetryStrategy<TInput, TResult> {
}
