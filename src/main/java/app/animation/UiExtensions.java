/*
 * Static helpers that prepare an intent launched from a view and show a resource string as a
 * toast. showErrorToast reuses showToast and then hands the throwable and message to
 * AppUtils.logThrowable.
 */
package app.animation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Small helpers for launching and telling the user.
 */
public final class UiExtensions {

    private UiExtensions() {
    }

    /**
     * Readies an intent started from a view: the view's screen bounds become its source bounds,
     * and it starts in a new task when newTask is set or defaulted (bit 1 of defaultsMask).
     */
    public static Intent prepareIntent(Intent intent, boolean newTask, int defaultsMask, View source) {
        // Any odd mask forces the flag even with newTask false: defaultsMask 3 gives 3 & 1 = 1, so
        // the flag is added.
        if (newTask || (defaultsMask & 1) != 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (source != null) {
            intent.setSourceBounds(AppUtils.getScreenBounds(source));
        }
        return intent;
    }

    /** Shows the text resource as a toast in toastContext for the duration. */
    public static void showToast(Context context, int resId, Context toastContext, int duration) {
        // The text comes from context's resources, while the toast is made with toastContext; the
        // two may be different contexts.
        Toast.makeText(toastContext, context.getText(resId), duration).show();
    }

    /** Shows the text resource as a toast and logs the error. */
    public static void showErrorToast(Context context, int resId, Context toastContext, int duration, Throwable error,
            String message) {
        showToast(context, resId, toastContext, duration);
        AppUtils.logThrowable(error, message, 0);
    }
}
