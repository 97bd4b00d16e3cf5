/*
 * A map from each class's qualifier to one instance: register stores or replaces it, and get looks
 * it up and throws when nothing is there.
 */
package app.animation;

import java.util.HashMap;
import java.util.Map;

/** Holds the app's dependencies, each under the qualifier of its class. */
public final class DependencyScope {

    private final Map<Qualifier, Object> instances = new HashMap<>();

    public <T> void register(Class<T> type, T instance) {
        instances.put(Qualifier.of(type), instance);
    }

    /** The instance registered under the qualifier; the qualifier and parameters beside it are not used here. */
    public Object get(Qualifier qualifier, Qualifier named, Parameters parameters) {
        Object instance = instances.get(qualifier);
        // A null registered instance counts the same as none.
        if (instance == null) {
            throw new IllegalStateException("Nothing registered for " + qualifier.type().getName());
        }
        return instance;
    }
}
