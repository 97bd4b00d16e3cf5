/*
 * Specializes PrefScreen and its Builder. Building copies the builder's selectable flag into
 * enabled, and PrefScreen passes enabled to every Row. Entries and sub-screens go into the base
 * builder's item list.
 */
package app.animation;

import android.content.Context;

/**
 * The preference screen under its second name: a PrefScreen of LicenseEntry rows.
 */
public class PreferenceScreen extends PrefScreen {

    protected PreferenceScreen(Builder builder) {
        super(builder);
    }

    /** A PrefScreen.Builder; selectable lets the user select the rows' texts. */
    public static class Builder extends PrefScreen.Builder {
        public boolean selectable;

        public Builder(Context context, String key) {
            super(context, key);
        }

        public void addEntry(LicenseEntry entry) {
            addItem(entry);
        }

        /** Adds a sub-screen as a row of this screen. */
        public void buildLicenseScreen(PreferenceScreen screen) {
            addScreen(screen);
        }

        @Override
        public PreferenceScreen build() {
            // Copied at build time, so the last value of selectable before build() is the one
            // used.
            enabled = selectable;
            return new PreferenceScreen(this);
        }
    }
}
