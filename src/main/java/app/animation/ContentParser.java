/*
 * Reads named CharSequence extras from the wrapped notification, wrapping each present value in a
 * ContentLine so callers test for null once.
 */
package app.animation;

import android.service.notification.StatusBarNotification;

/**
 * Reads the lines of text a notification carries in its extras.
 */
public final class ContentParser {

    public final StatusBarNotification statusBarNotification;

    public ContentParser(StatusBarNotification statusBarNotification) {
        this.statusBarNotification = statusBarNotification;
    }

    /** The extra under the name (such as "android.title"), or null when the notification has none. */
    public ContentLine line(String name) {
        // Bundle gives null both for a missing key and for a value that is not a CharSequence.
        CharSequence text = statusBarNotification.getNotification().extras.getCharSequence(name);
        return text == null ? null : new ContentLine(text);
    }
}
