package app.animation;

import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;

public final class LicensesPreference extends BaseSettingsScreen {

    public LicensesPreference(AdapterHost adapterHost) {
        super(adapterHost, "KEY_LICENSES");
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public PreferenceScreen buildLicenseScreen(PreferenceScreen.Builder builder) {
        // The licenses screen gets its own builder under this preference's key instead of being
        // added to the caller's builder.
        PreferenceScreen.Builder licensesScreen = new PreferenceScreen.Builder(builder.context, key);
        licensesScreen.titleRes = 2131821022;
        licensesScreen.selectable = true;

        // Centered text shared by most entries
        Spannable credit = SpannableString.valueOf(Html
                .fromHtml(this.context.getString(2131820859)));
        // The span runs over characters 0 to 70, so the rendered text must be at least 70
        // characters long or setSpan throws IndexOutOfBoundsException.
        credit.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 70, 0);

        // AOSP
        LicenseEntry aosp = new LicenseEntry("license_aosp");
        aosp.titleRes = 2131820857;
        aosp.summaryRes = 2131820858;
        // Every entry given credit shares this one Spannable instance, so a span added to it later
        // changes all of them at once.
        aosp.summaryText = credit;

        licensesScreen.addEntry(aosp);

        // AndroidX
        LicenseEntry support = new LicenseEntry("license_androidx");
        support.titleRes = 2131820855;
        support.summaryRes = 2131820856;
        support.summaryText = credit;

        licensesScreen.addEntry(support);

        // Feather icons
        LicenseEntry featherIcons = new LicenseEntry("license_feather_icons");
        featherIcons.titleRes = 2131820860;
        featherIcons.summaryRes = 2131820861;
        // Feather icons and JWT Decode fill one format string with their own text instead of using
        // credit, so they get no centering span.
        featherIcons.summaryText = Html.fromHtml(this.context.getString(2131820872, this.context
                .getString(2131820862)));

        licensesScreen.addEntry(featherIcons);

        // JWT Decode
        LicenseEntry jwtDecode = new LicenseEntry("license_jwt_decode");
        jwtDecode.titleRes = 2131820863;
        jwtDecode.summaryRes = 2131820864;
        jwtDecode.summaryText = Html.fromHtml(this.context.getString(2131820872, this.context
                .getString(2131820865)));

        licensesScreen.addEntry(jwtDecode);

        // Kotlin
        LicenseEntry kotlin = new LicenseEntry("license_kotlin");
        kotlin.titleRes = 2131820866;
        kotlin.summaryRes = 2131820867;
        kotlin.summaryText = credit;

        licensesScreen.addEntry(kotlin);

        // Launcher3
        LicenseEntry launcher3 = new LicenseEntry("license_launcher_3");
        launcher3.titleRes = 2131820868;
        launcher3.summaryRes = 2131820869;
        launcher3.summaryText = credit;

        licensesScreen.addEntry(launcher3);

        // libsu
        LicenseEntry libsu = new LicenseEntry("license_libsu");
        libsu.titleRes = 2131820870;
        libsu.summaryRes = 2131820871;
        libsu.summaryText = credit;

        licensesScreen.addEntry(libsu);

        // Muzei
        LicenseEntry muzei = new LicenseEntry("license_muzei");
        muzei.titleRes = 2131820875;
        muzei.summaryRes = 2131820876;
        muzei.summaryText = credit;

        licensesScreen.addEntry(muzei);

        // Modern Android Preferences
        LicenseEntry modernAndroidPreferences = new LicenseEntry("license_modern_android_preferences");
        modernAndroidPreferences.titleRes = 2131820873;
        modernAndroidPreferences.summaryRes = 2131820874;
        modernAndroidPreferences.summaryText = credit;

        licensesScreen.addEntry(modernAndroidPreferences);

        // OkHttp
        LicenseEntry okHttp = new LicenseEntry("license_ok_http");
        okHttp.titleRes = 2131820877;
        okHttp.summaryRes = 2131820878;
        okHttp.summaryText = credit;

        licensesScreen.addEntry(okHttp);

        // Rounded ImageView
        LicenseEntry roundedImageView = new LicenseEntry("license_rounded_image_view");
        roundedImageView.titleRes = 2131820881;
        roundedImageView.summaryRes = 2131820882;
        roundedImageView.summaryText = credit;

        licensesScreen.addEntry(roundedImageView);

        // Plaid
        LicenseEntry plaid = new LicenseEntry("license_plaid");
        plaid.titleRes = 2131820879;
        plaid.summaryRes = 2131820880;
        plaid.summaryText = credit;

        licensesScreen.addEntry(plaid);

        // Timber
        LicenseEntry timber = new LicenseEntry("license_timber");
        timber.titleRes = 2131820883;
        timber.summaryRes = 2131820884;
        timber.summaryText = credit;

        licensesScreen.addEntry(timber);

        // Build only after every entry is added. The finished screen goes to the outer builder and
        // is also returned.
        PreferenceScreen screen = licensesScreen.build();
        builder.buildLicenseScreen(screen);
        return screen;
    }
}
