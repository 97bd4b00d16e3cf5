/*
 * Drives the Community preference screen of a running HostActivity through its view tree. open
 * clicks the second-to-last home row and then the Community row, texts reads each row as title or
 * title/summary, and tap finds a row by that text. The tests check the listed rows and the intents
 * that Reddit and Share start. They also check the toast shown when Rate finds no activity, and
 * that remote flags set to false remove rows.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunityPrefScreenTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own set-up activity;
     * LicensesPreferenceTest also creates an instance directly to reuse these helpers.
     */
    HostActivity a = Robolectric.buildActivity(HostActivity.class).setup().get();

    /** The rows of the screen on top. */
    ViewGroup rows() {
        ViewGroup home = a.findViewById(R.id.home);
        // The screen on top is the last child of home, and its first child holds the rows.
        return (ViewGroup) ((ViewGroup) home.getChildAt(home.getChildCount() - 1)).getChildAt(0);
    }

    /** Each row: title/summary. */
    List<String> texts() {
        List<String> texts = new ArrayList<>();
        // Child 0 is skipped, so entry i-1 of the list belongs to child i; tap adds the 1 back for
        // the same reason.
        for (int i = 1; i < rows().getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows().getChildAt(i);
            TextView summary = (TextView) row.getChildAt(1);
            // A summary is added only while it is shown, so a row such as "Credits" reads as the
            // bare title.
            texts.add(((TextView) row.getChildAt(0)).getText() + (summary.isShown() ? "/" + summary.getText() : ""));
        }
        return texts;
    }

    /** Taps the row with these texts. */
    void tap(String title) {
        // If no row has this text, indexOf gives -1 and child 0 is clicked.
        rows().getChildAt(texts().indexOf(title) + 1).performClick();
    }

    /** Home: Settings, Community. */
    void open() {
        ViewGroup list = a.findViewById(R.id.list);
        list.getChildAt(list.getChildCount() - 2).performClick();
        tap("Community");
    }

    @Test
    public void communityRowsAndLinks() {
        open();
        assertEquals("[Discord community/Join our Discord community, Twitter/Follow us on social media,"
                + " Medium/Read our articles on Medium, Telegram community/Join our Telegram group,"
                + " Reddit community/Join our subreddit, Share our app, Rate us, Contact via mail, Credits, Press kit]",
                texts().toString());
        tap("Reddit community/Join our subreddit");
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://www.reddit.com/r/example", link.getAction() + " " + link.getData());
        tap("Share our app");
        // The started intent carries the real share intent in EXTRA_INTENT, as a chooser does; the
        // type, subject and text are read from that inner intent.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain Launcher Try Launcher: https://play.google.com/store/apps/details?id=app.animation",
                send.getType() + " " + send.getStringExtra(Intent.EXTRA_SUBJECT) + " " + send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateWithoutStoreSaysNoBrowser() {
        // checkActivities(true) makes starting an intent with no matching activity fail, so Rate
        // reaches its no-browser toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open();
        tap("Rate us");
        assertEquals("No web browser found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void falseFlagsHideRows() {
        String[] flags = {"show_discord_community", "show_rate_button", "show_contact_via_mail_button"};
        for (String flag : flags) RemoteConfig.setValue(flag, false);
        open();
        // The flags are set back to null only after the screen is built, so its rows read false
        // while later tests do not.
        for (String flag : flags) RemoteConfig.setValue(flag, null);
        // The regex removes each "/summary" up to the next comma or closing bracket, leaving only
        // the titles.
        assertEquals("[Twitter, Medium, Telegram community, Reddit community, Share our app, Credits, Press kit]",
                texts().toString().replaceAll("/[^,\\]]*", ""));
    }
}
