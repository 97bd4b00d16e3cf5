/*
 * Adapts BasePrefScreen for subclasses that build with PreferenceScreen types. createItems
 * downcasts the builder, so addTo must be given a PreferenceScreen.Builder or the cast throws.
 */
package app.animation;

/**
 * A BasePrefScreen built with the PreferenceScreen names.
 */
public abstract class BaseSettingsScreen extends BasePrefScreen {

    public BaseSettingsScreen(AdapterHost host, String key) {
        super(host, key);
    }

    /** Builds this screen's entries; the result is registered in the parent builder too. */
    public abstract PreferenceScreen buildLicenseScreen(PreferenceScreen.Builder builder);

    /** The parent is a PreferenceScreen.Builder. */
    @Override
    public PrefScreen createItems(PrefScreen.Builder builder) {
        return buildLicenseScreen((PreferenceScreen.Builder) builder);
    }
}
