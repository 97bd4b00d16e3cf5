package app.animation;

import android.view.View;
import android.view.ViewGroup;

/**
 * The credits screen.
 */
public final class CreditsAction implements Navigator.Screen {

    private final AdapterHost host;

    public CreditsAction(AdapterHost host) {
        this.host = host;
    }

    @Override
    public View createView(ViewGroup parent) {
        PrefScreen.Builder credits = new PrefScreen.Builder(host.context, "KEY_CREDITS");
        credits.titleRes = R.string.credits;
        return credits.build().createView(parent);
    }
}
