/*
 * Builds a fresh licenses view on every createView call: LicensesPreference fills a preference
 * screen keyed KEY_CREDITS with the host's context, and that screen makes the view.
 */
package app.animation;

import android.view.View;
import android.view.ViewGroup;

/**
 * The credits: the licenses screen.
 */
public final class CreditsAction implements Navigator.Screen {

    private final AdapterHost host;

    public CreditsAction(AdapterHost host) {
        this.host = host;
    }

    @Override
    public View createView(ViewGroup parent) {
        return new LicensesPreference(host).createItems(new PreferenceScreen.Builder(host.context, "KEY_CREDITS"))
                .createView(parent);
    }
}
