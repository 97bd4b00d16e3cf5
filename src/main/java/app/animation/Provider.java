/*
 * A single-method supplier: each call to loadLicenses returns a value of type T.
 */
package app.animation;

/**
 * Provides a value on each call.
 */
public interface Provider<T> {
    T loadLicenses();
}
