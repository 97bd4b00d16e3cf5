/*
 * Immutable value holding one header title, set at construction and never changed.
 */
package app.animation;

/**
 * What a notification row shows beside the entry's own content: the title of its header.
 */
public final class ContentState {

    public final CharSequence title;

    public ContentState(CharSequence title) {
        this.title = title;
    }
}
