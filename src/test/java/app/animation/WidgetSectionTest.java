/*
 * Checks the home list's widget section against widgets bound in Robolectric's AppWidgetManager
 * shadow: how many are shown, the order after picking or tapping one, which row is activated, and
 * the placeholder when none exist. start binds widgets before the activity is built, tap clicks a
 * row by its label, and expect polls until the rows between a first label and Settings match.
 */
package app.animation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AppWidgetProviderInfoBuilder;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * A 2000dp-tall screen lets the list lay out every row, so a row's index among homeRows is also
 * its child index for getChildAt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WidgetSectionTest {

    final ShadowAppWidgetManager system = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    HostActivity host;

    /** Binds widget id to provider W<id>, as the system does. */
    void bind(int id) {
        ActivityInfo a = new ActivityInfo();
        a.packageName = "org.example";
        a.applicationInfo = new ApplicationInfo();
        // The activity name doubles as the label, so a widget shows as W followed by its id.
        a.nonLocalizedLabel = a.name = "W" + id;
        AppWidgetProviderInfo info = AppWidgetProviderInfoBuilder.newBuilder().setProviderInfo(a).build();
        info.provider = a.getComponentName();
        system.addBoundWidget(id, info);
    }

    /** Waits until the list shows rows, from the first to the Settings row. */
    void expect(String... rows) throws InterruptedException {
        List<String> shown = null;
        // Up to 500 rounds of 10 ms real sleep and 20 ms looper time; the slice starts at rows[0],
        // or at the top if that label is absent, and ends before Settings.
        for (int i = 0; i < 500 && !Arrays.asList(rows).equals(shown); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            List<String> all = HostActivityTest.homeRows(host);
            shown = all.subList(Math.max(0, all.indexOf(rows[0])), all.indexOf("Settings"));
        }
        assertEquals(Arrays.asList(rows), shown);
    }

    void start(int widgets) {
        for (int i = 1; i <= widgets; i++) bind(i);
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    void tap(String row) {
        ViewGroup list = host.findViewById(R.id.list);
        list.getChildAt(HostActivityTest.homeRows(host).indexOf(row)).performClick();
    }

    @Test
    public void pickedWidgetShowsFirstAndSelected() throws Exception {
        start(2);
        expect("Add widget", "W1", "W2", "Refresh");
        tap("Add widget");
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        // The test expects the id the activity puts in the pick intent to be 0, so binding it
        // yields W0.
        bind(pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // The pick intent itself is returned as the result data, carrying the id just bound.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, pick);
        expect("Add widget", "W0", "W1", "W2", "Refresh");
    }

    @Test
    public void showsAtMostEightWidgets() throws Exception {
        start(10);
        // Ten widgets are bound but only the first eight appear.
        expect("Add widget", "W1", "W2", "W3", "W4", "W5", "W6", "W7", "W8", "Refresh");
    }

    @Test
    public void placeholderWithoutWidgets() throws Exception {
        start(0);
        expect("Widgets");
    }

    @Test
    public void tappingAWidgetSelectsIt() throws Exception {
        start(3);
        expect("Add widget", "W1", "W2", "W3", "Refresh");
        tap("W3");
        // The tapped widget moves to the top of the widgets, the others keeping their order.
        expect("Add widget", "W3", "W1", "W2", "Refresh");
        ViewGroup list = host.findViewById(R.id.list);
        assertTrue(list.getChildAt(HostActivityTest.homeRows(host).indexOf("W3")).isActivated());
    }

    @Test
    public void refreshKeepsSelectedWidgetOnce() throws Exception {
        start(2);
        expect("Add widget", "W1", "W2", "Refresh");
        tap("W2");
        expect("Add widget", "W2", "W1", "Refresh");
        tap("Refresh");
        expect("Add widget", "W2", "W1", "Refresh");
        List<String> rows = HostActivityTest.homeRows(host);
        ViewGroup list = host.findViewById(R.id.list);
        // Each row's label is the assertion message; only W2 may be activated after the refresh.
        for (int i = 0; i < rows.size(); i++) assertEquals(rows.get(i), rows.get(i).equals("W2"), list.getChildAt(i).isActivated());
    }
}
