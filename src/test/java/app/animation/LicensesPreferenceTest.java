/*
 * Checks the Credits screen and the licence list behind it. It reuses CommunityPrefScreenTest's
 * helpers to open Credits, read each row's title and check that the first row's summary is
 * centred. A second test reads the same licences from LicenseListProvider after a HostActivity has
 * started.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LicensesPreferenceTest {

    @Test
    public void creditsShowTheLicenses() {
        // A new instance builds its own HostActivity in its field initialiser, so the helpers run
        // on that activity.
        CommunityPrefScreenTest app = new CommunityPrefScreenTest();
        app.open();
        app.tap("Credits");
        List<String> titles = new ArrayList<>();
        for (String row : app.texts()) {
            // Every row here has a shown summary; a row without a "/" would make indexOf return -1
            // and substring throw.
            titles.add(row.substring(0, row.indexOf('/')));
        }
        assertEquals("[AOSP, AndroidX, Feather Icons, JWT Decode, Kotlin, Launcher3, libsu, Muzei, Modern Android Preferences,"
                + " OkHttp, Rounded ImageView, Plaid, Timber]", titles.toString());
        // Child 1 of rows is the first licence row, because texts skips child 0; that row's second
        // child holds the summary.
        Spanned notice = (Spanned) ((TextView) ((ViewGroup) app.rows().getChildAt(1)).getChildAt(1)).getText();
        assertEquals(Layout.Alignment.ALIGN_CENTER, notice.getSpans(0, notice.length(), AlignmentSpan.class)[0].getAlignment());
    }

    @Test
    public void loadLicensesGivesTheCreditedOnes() {
        // The start registers the licence repository.
        Robolectric.buildActivity(HostActivity.class).setup();
        List<?> licenses = (List<?>) LicenseListProvider.INSTANCE.loadLicenses();
        // This checks the first and last keys and a count of 13, which matches the thirteen titles
        // on the Credits screen.
        assertEquals("license_aosp license_timber 13", ((PrefItem) licenses.get(0)).key + " "
                + ((PrefItem) licenses.get(12)).key + " " + licenses.size());
    }
}
