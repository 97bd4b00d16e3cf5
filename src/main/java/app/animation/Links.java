/*
 * Opens a URL in whatever app handles ACTION_VIEW for it; NEW_TASK lets a non-activity context
 * start it. With no such app, a no_webbrowser toast shows instead.
 */
package app.animation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web links.
 */
public final class Links {

    private Links() {
    }

    /** Opens the URL in a browser, or tells the user that none is there. */
    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            UiExtensions.showToast(context, R.string.no_webbrowser, context, 0);
        }
    }
}
