/*
 * Starts the market intent for this app's own package from a view's context and reports whether an
 * activity accepted it.
 */
package app.animation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;

/**
 * Sends the user to the app's store listing to rate it.
 */
public final class RatingHelper {

    /** Opens the store listing from the view; false when nothing can open it. */
    public boolean openStoreListing(View view) {
        Context context = view.getContext();
        try {
            context.startActivity(UiExtensions.prepareIntent(AppUtils.createMarketIntent(context, context.getPackageName()),
                    true, 0, view));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
