/*
 * Resolves a colour resource id through ContextCompat, which applies the context's theme to themed
 * colours.
 */
package app.animation;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour resources as colour values.
 */
public final class ColorUtils {

    public static int resolveColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
