package app.animation;

import android.util.Log;

/**
 * The app's one event sink: every screen's events end here, written to the log.
 */
public final class Analytics {

    public void logEvent(String event) {
        Log.i("Analytics", event);
    }

    public static void logEvent(Analytics analytics, String event) {
        analytics.logEvent(event);
    }
}
