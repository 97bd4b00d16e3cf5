/*
 * Keeps remote flags in one static concurrent map that every reader shares. A value set from any
 * thread is seen by getValue and getBoolean.
 */
package app.animation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's remote flags, read by key; none is set unless the server (or a test) sets it.
 */
public final class RemoteConfig {

    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    public static Object getValue(String key) {
        return VALUES.get(key);
    }

    public static void setValue(String key, Object value) {
        // ConcurrentHashMap rejects null values. A null value therefore unsets the flag, and later
        // reads of that key return null.
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }

    /** The flag under the key, or null when it is unset or not a Boolean. */
    public Boolean getBoolean(String key) {
        Object value = VALUES.get(key);
        return value instanceof Boolean ? (Boolean) value : null;
    }
}
