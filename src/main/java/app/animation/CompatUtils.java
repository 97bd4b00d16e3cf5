/*
 * Static pass-throughs to DrawableCompat and ViewGroup; getChildAt gives null for an index outside
 * 0 to childCount minus one.
 */
package app.animation;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Calls that read the same on every API level.
 */
public final class CompatUtils {

    /** The drawable, wrapped so that its tint can be set. */
    public static Drawable wrapDrawable(Drawable drawable) {
        // Tint the returned drawable, not the one passed in.
        return DrawableCompat.wrap(drawable);
    }

    public static View getChildAt(ViewGroup group, int index) {
        return group.getChildAt(index);
    }
}
