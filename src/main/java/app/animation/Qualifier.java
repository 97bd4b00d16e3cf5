/*
 * A record keyed by a class, so two qualifiers for the same class are equal and hash alike.
 */
package app.animation;

/** The key a dependency is registered and fetched under: its class. */
public record Qualifier(Class<?> type) {

    public static Qualifier of(Class<?> type) {
        return new Qualifier(type);
    }
}
