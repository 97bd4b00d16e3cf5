/*
 * Formats the message with String.format before logging, so the format and args must match or
 * formatting throws.
 */
package app.animation;

import android.util.Log;

/**
 * Writes formatted lines to the Android log under one tag.
 */
public final class TaggedLogger {

    private final String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    public void log(int priority, String format, Object[] args) {
        Log.println(priority, tag, String.format(format, args));
    }
}
