/*
 * Builds a settings sub-screen that lists third-party licenses. The constructor binds the
 * preference to a fixed key, and buildLicenseScreen creates a child builder with that key. It adds
 * one titled entry per library, builds the screen, hands it to the caller's builder and returns
 * it. Most entries share one centered Apache-license Spannable, while two use the MIT text
 * formatted with their own holder string. getSummary returns null, so this row supplies no
 * summary.
 */
package app.animation;

import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;

public final class LicensesPreference extends BaseSettingsScreen {

    public LicensesPreference(AdapterHost adapterHost) {
        // Passes a fixed key to the base screen; buildLicenseScreen later reads it back through
        // the inherited key field to identify the child screen.
        super(adapterHost, "KEY_LICENSES");
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public PreferenceScreen buildLicenseScreen(PreferenceScreen.Builder builder) {
        // Takes the context from the outer builder, so the child screen's resources resolve
        // against the same context as its parent.
        PreferenceScreen.Builder licensesScreen = new PreferenceScreen.Builder(builder.context, key);
        licensesScreen.titleRes = R.string.licenses;
        licensesScreen.selectable = true;

        // Centered text shared by most entries
        Spannable credit = SpannableString.valueOf(Html
                .fromHtml(this.context.getString(R.string.license_apache)));
        // Centers only characters 0 to 70 of the parsed text. Text past that point keeps its
        // default alignment, and setSpan throws IndexOutOfBoundsException if the resource text is
        // shorter than 70 characters.
        credit.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 70, 0);

        // AOSP
        LicenseEntry aosp = new LicenseEntry("license_aosp");
        aosp.titleRes = R.string.license_aosp;
        aosp.summaryRes = R.string.license_aosp_summary;
        // Assigns the single credit instance built above, so every entry given it shows identical,
        // identically aligned text.
        aosp.summaryText = credit;

        licensesScreen.addEntry(aosp);

        // AndroidX
        LicenseEntry support = new LicenseEntry("license_androidx");
        support.titleRes = R.string.license_androidx;
        support.summaryRes = R.string.license_androidx_summary;
        support.summaryText = credit;

        licensesScreen.addEntry(support);

        // Feather icons
        LicenseEntry featherIcons = new LicenseEntry("license_feather_icons");
        featherIcons.titleRes = R.string.license_feather_icons;
        featherIcons.summaryRes = R.string.license_feather_icons_summary;
        // Fills the MIT template with the holder string before HTML parsing, so the holder becomes
        // part of the text. This result carries no alignment span, unlike the shared credit text.
        featherIcons.summaryText = Html.fromHtml(this.context.getString(R.string.license_mit, this.context
                .getString(R.string.license_feather_icons_holder)));

        licensesScreen.addEntry(featherIcons);

        // JWT Decode
        LicenseEntry jwtDecode = new LicenseEntry("license_jwt_decode");
        jwtDecode.titleRes = R.string.license_jwt_decode;
        jwtDecode.summaryRes = R.string.license_jwt_decode_summary;
        // Same MIT construction as the entry above, differing only in the holder string passed to
        // the template.
        jwtDecode.summaryText = Html.fromHtml(this.context.getString(R.string.license_mit, this.context
                .getString(R.string.license_jwt_decode_holder)));

        licensesScreen.addEntry(jwtDecode);

        // Kotlin
        LicenseEntry kotlin = new LicenseEntry("license_kotlin");
        kotlin.titleRes = R.string.license_kotlin;
        kotlin.summaryRes = R.string.license_kotlin_summary;
        kotlin.summaryText = credit;

        licensesScreen.addEntry(kotlin);

        // Launcher3
        LicenseEntry launcher3 = new LicenseEntry("license_launcher_3");
        launcher3.titleRes = R.string.license_launcher_3;
        launcher3.summaryRes = R.string.license_launcher_3_summary;
        launcher3.summaryText = credit;

        licensesScreen.addEntry(launcher3);

        // libsu
        LicenseEntry libsu = new LicenseEntry("license_libsu");
        libsu.titleRes = R.string.license_libsu;
        libsu.summaryRes = R.string.license_libsu_summary;
        libsu.summaryText = credit;

        licensesScreen.addEntry(libsu);

        // Muzei
        LicenseEntry muzei = new LicenseEntry("license_muzei");
        muzei.titleRes = R.string.license_muzei;
        muzei.summaryRes = R.string.license_muzei_summary;
        muzei.summaryText = credit;

        licensesScreen.addEntry(muzei);

        // Modern Android Preferences
        LicenseEntry modernAndroidPreferences = new LicenseEntry("license_modern_android_preferences");
        modernAndroidPreferences.titleRes = R.string.license_modern_android_preferences;
        modernAndroidPreferences.summaryRes = R.string.license_modern_android_preferences_summary;
        modernAndroidPreferences.summaryText = credit;

        licensesScreen.addEntry(modernAndroidPreferences);

        // OkHttp
        LicenseEntry okHttp = new LicenseEntry("license_ok_http");
        okHttp.titleRes = R.string.license_ok_http;
        okHttp.summaryRes = R.string.license_ok_http_summary;
        okHttp.summaryText = credit;

        licensesScreen.addEntry(okHttp);

        // Rounded ImageView
        LicenseEntry roundedImageView = new LicenseEntry("license_rounded_image_view");
        roundedImageView.titleRes = R.string.license_rounded_image_view;
        roundedImageView.summaryRes = R.string.license_rounded_image_view_summary;
        roundedImageView.summaryText = credit;

        licensesScreen.addEntry(roundedImageView);

        // Plaid
        LicenseEntry plaid = new LicenseEntry("license_plaid");
        plaid.titleRes = R.string.license_plaid;
        plaid.summaryRes = R.string.license_plaid_summary;
        plaid.summaryText = credit;

        licensesScreen.addEntry(plaid);

        // Timber
        LicenseEntry timber = new LicenseEntry("license_timber");
        timber.titleRes = R.string.license_timber;
        timber.summaryRes = R.string.license_timber_summary;
        timber.summaryText = credit;

        licensesScreen.addEntry(timber);

        PreferenceScreen screen = licensesScreen.build();
        // The same built instance is given to the outer builder and returned, so the caller and
        // that builder refer to one screen.
        builder.buildLicenseScreen(screen);
        return screen;
    }
}
