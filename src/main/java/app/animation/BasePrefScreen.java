/*
 * Subclasses supply createItems and may override the click key and the summary. addTo builds the
 * screen and wires its row so that a tap logs the click and then pushes that screen. The built
 * screen is kept, and dismiss removes that same object, so addTo must run before dismiss.
 */
package app.animation;

import android.content.Context;

/**
 * A preference screen of the app: builds its rows into a parent screen, whose row for it opens
 * it over the parent through the host's navigator.
 */
public abstract class BasePrefScreen {

    public final AdapterHost host;
    public final String key;
    public final Context context;
    private PrefScreen screen;

    public BasePrefScreen(AdapterHost host, String key) {
        this.host = host;
        this.key = key;
        this.context = host.context;
    }

    /** Builds this screen's rows; the result is registered in the parent builder too. */
    public abstract PrefScreen createItems(PrefScreen.Builder builder);

    /** The click event of this screen's row in its parent. */
    public String getPrefScreenKey() {
        return key;
    }

    /** The summary of this screen's row in its parent, or null. */
    public String getSummary() {
        return null;
    }

    /** Builds this screen into the parent; tapping its row there opens it. */
    public final PrefScreen addTo(PrefScreen.Builder parent) {
        screen = createItems(parent);
        // The summary is read only here, so a later change in getSummary shows only after addTo
        // runs again.
        screen.summaryText = getSummary();
        screen.listener = (item, holder) -> {
            // The click is tracked before navigation, keyed by getPrefScreenKey, which defaults to
            // key.
            PrefTracker.trackClick(host.listener, getPrefScreenKey(), null, 2);
            host.navigator.push(screen);
            return false;
        };
        return screen;
    }

    /** Closes this screen. */
    public void dismiss() {
        host.navigator.remove(screen);
    }
}
