/*
 * Supplies zero as the flags value that list items begin with.
 */
package app.animation;

/**
 * What list items start with.
 */
public final class ItemDefaults {

    /** No flags set. */
    public static int getDefaultFlags() {
        return 0;
    }
}
