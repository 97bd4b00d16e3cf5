/*
 * Checks the timing of a HostActivity's deferred work by advancing the main looper by set amounts.
 * The Lottie intro has no composition at 500 ms and is playing by 600 ms. A scheduled DelayedTask
 * runs once, empties the observer set and calls the shutdown hook once, and an app installed in
 * the meantime shows after resume. A host that finishes first never loads that app.
 */
package app.animation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DelayedStartTest {

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void introPlaysAfter600Millis() {
        // Lottie's loading work runs inline, so only the looper's delay decides when the
        // composition appears.
        LottieTask.EXECUTOR = Runnable::run;
        LottieAnimationView intro = Robolectric.buildActivity(HostActivity.class).setup().get().findViewById(R.id.lottieIntro);
        idle(500);
        assertNull(intro.getComposition());
        idle(100);
        assertNotNull(intro.getComposition());
        // Progress above 0 shows that the animation is advancing and not only loaded.
        assertTrue(intro.getProgress() > 0);
    }

    @Test
    public void delayedStartRunsOnceWhenTheGateOpens() {
        // The activity is created and started but not resumed, so the home list is not shown until
        // the resume below.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).create().start();
        HostScope scope = controller.get().appHost.getScope();
        Set<DelayedTask> observers = scope.getAppState().getLifecycleCallbacks().getObservers();
        AtomicInteger hookRuns = new AtomicInteger();
        scope.getHomeState().setShutdownHook(hookRuns::incrementAndGet);
        // The first observer is scheduled for 5000 ms, and the app is installed before that time
        // ends, so the later row must come from the delayed start.
        observers.iterator().next().schedule(5000);
        HostActivityTest.installApp("org.example.notes", "Notes");

        idle(5000);
        assertTrue(observers.isEmpty());
        assertEquals(1, hookRuns.get());
        controller.resume().visible();
        // idle(0) runs the tasks already due after resume without moving the clock.
        idle(0);
        assertTrue(HostActivityTest.homeRows(controller.get()).contains("Notes"));
    }

    @Test
    public void aFinishedHostSkipsTheStart() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivityTest.installApp("org.example.notes", "Notes");
        // Finishing before the 5000 ms pass means the delayed start must not load the installed
        // app.
        controller.get().finish();
        idle(5000);
        assertFalse(HostActivityTest.homeRows(controller.get()).contains("Notes"));
    }
}
