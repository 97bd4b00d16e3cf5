/*
 * Immutable wrapper for one text line; ContentParser makes one only for non-null text.
 */
package app.animation;

/**
 * One line of a notification's text.
 */
public final class ContentLine {

    private final CharSequence text;

    public ContentLine(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
