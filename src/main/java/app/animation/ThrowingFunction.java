/*
 * A generic function type from TInput to TResult, with TException naming its failure type.
 */
package app.animation;

/**
 * A function whose call may fail with TException.
 */
public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
  TResult apply(TInput input);
}
