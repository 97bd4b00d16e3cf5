/*
 * A PrefItem built from a preference key, adding no behaviour of its own.
 */
package app.animation;

/**
 * A licence row: the project (titleRes), what it is (summaryRes) and its licence (summaryText).
 */
public class LicenseEntry extends PrefItem {

    public LicenseEntry(String key) {
        super(key);
    }
}
