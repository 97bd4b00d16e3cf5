/*
 * Immutable chip value that ChipPresenter builds from one notification action; the icon is null
 * when the action has none, and the intent is the action's own PendingIntent.
 */
package app.animation;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

/**
 * One chip of a chip row: a notification action's title and icon, and what tapping it sends.
 */
public final class ChipItem {

    public final CharSequence text;
    public final Drawable icon;
    public final PendingIntent intent;

    public ChipItem(CharSequence text, Drawable icon, PendingIntent intent) {
        this.text = text;
        this.icon = icon;
        this.intent = intent;
    }
}
