/*
 * Builds the licence rows anew on each call by letting LicensesPreference fill a fresh screen
 * builder keyed KEY_CREDITS, then returns that builder's items.
 */
package app.animation;

import java.util.List;

/**
 * The licences the app credits: the entries of its licenses screen.
 */
public final class LicenseRepository {

    private final AdapterHost host;

    public LicenseRepository(AdapterHost host) {
        this.host = host;
    }

    /** The LicenseEntry rows, in the screen's order. */
    public List<PrefItem> getLicenses() {
        return new LicensesPreference(host).createItems(new PreferenceScreen.Builder(host.context, "KEY_CREDITS")).items;
    }
}
