/*
 * Checks how ConstraintController decides whether work that needs a metered network is held back.
 * The active network's connection state and metered capability are set with Robolectric shadows. A
 * connected metered network lets the work run. A connected unmetered one holds it back unless
 * SDK_INT is below 26, and a disconnected network holds it back too.
 */
package app.animation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.work.NetworkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConstraintControllerTest {

    @Test
    public void meteredWorkWaitsForAConnectedMeteredNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // The second constructor argument is null; this test only calls isWorkSpecConstrained.
        ConstraintController controller = new ConstraintController(context, null);
        WorkSpec metered = new WorkSpec(NetworkType.METERED);

        connect(connectivity, true, true);
        assertFalse(controller.isWorkSpecConstrained(metered));

        // A connected unmetered network (Wi-Fi) holds metered work back.
        connect(connectivity, true, false);
        assertTrue(controller.isWorkSpecConstrained(metered));
        // SDK_INT is overwritten by reflection to reach the pre-26 branch; the finally block sets
        // it back to 35 even if the assertion fails, so later tests keep the higher level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            // Before API 26 only the connection counts.
            assertFalse(controller.isWorkSpecConstrained(metered));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }

        connect(connectivity, false, false);
        assertTrue(controller.isWorkSpecConstrained(metered));
        assertFalse(controller.isWorkSpecConstrained(new WorkSpec(NetworkType.CONNECTED)));
    }

    /**
     * Makes a mobile NetworkInfo in the given state the active one and attaches capabilities to
     * it. NOT_METERED is added only for unmetered networks, so its absence marks the network as
     * metered.
     */
    private static void connect(ConnectivityManager connectivity, boolean connected, boolean metered) {
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, true,
            connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (!metered) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }
        // The capabilities are keyed by whatever Network getActiveNetwork returns at this point.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }
}
