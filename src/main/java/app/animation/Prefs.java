/*
 * Reads the flags from RemoteConfig's shared static map, so a value set there is seen here at
 * once.
 */
package app.animation;

/**
 * The app's remote flags, as the preference screens read them.
 */
public final class Prefs {

    private Prefs() {
    }

    /** The flag's value, or null when unset. */
    public static Object getValue(String key) {
        return RemoteConfig.getValue(key);
    }
}
