/*
 * Runs no assertions: it builds the activity through Robolectric's setup, then prints its title
 * and each home row label taken from HostActivityTest.homeRows.
 */
package app.animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start under Robolectric: runs HostActivity and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        System.out.println("== " + host.getTitle() + " ==");
        for (String row : HostActivityTest.homeRows(host)) {
            System.out.println(row);
        }
    }
}
