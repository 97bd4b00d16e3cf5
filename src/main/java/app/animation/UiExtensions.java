package app.animation;

import android.content.Context;
import android.widget.Toast;

/**
 * Small calls the screens share.
 */
public final class UiExtensions {

    /** Shows the string resource of the first context as a toast of the given duration from the second. */
    public static void showToast(Context context, int resId, Context toastContext, int duration) {
        Toast.makeText(toastContext, context.getString(resId), duration).show();
    }
}
