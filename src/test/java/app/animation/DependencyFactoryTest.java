/*
 * Checks that the parts a running HostActivity and its AppComponent use are the same instances
 * that the application's scope returns for each type's Qualifier. It also checks that the
 * component and the adapter host share one dialog manager.
 */
package app.animation;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import bitpit.launcher.core.LauncherApplication;
import bitpit.launcher.savesystem.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DependencyFactoryTest {

    @Test
    public void theRunningAppUsesTheRegisteredParts() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        LauncherApplication app = (LauncherApplication) host.getApplication();
        AppComponent component = app.appComponent;
        // assertSame compares identity, so each lookup must give back the one registered instance
        // and not a new one; both trailing arguments are null for every type.
        assertSame(app.scope.get(Qualifier.of(RunnerImpl.class), null, null), component.runner);
        assertSame(app.scope.get(Qualifier.of(SharedPreferences.class), null, null), component.preferences);
        assertSame(app.scope.get(Qualifier.of(Database.class), null, null), host.getDatabase());
        assertSame(app.scope.get(Qualifier.of(BillingRepository.class), null, null), host.adapterHost.repository);
        assertSame(app.scope.get(Qualifier.of(Clock.class), null, null), component.clock);
        assertSame(app.scope.get(Qualifier.of(Context.class), null, null), component.context);
        assertSame(component.dialogManager, host.adapterHost.dialogManager);
    }
}
