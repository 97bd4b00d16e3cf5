/*
 * Drives the subscription screen end to end under Robolectric: a local CheckSkuBackend answers sku
 * checks over HTTP, billing comes from StandInBillingClient unless a test registers another, and
 * each test clicks plans and reads the state label, dialogs and toasts. States are compared by
 * their display text, so a check passes only when the label shows that state's string. Everything
 * asynchronous is waited for with await, which pumps the main looper while the backend answers on
 * its own thread.
 */
package app.animation;

import static app.animation.SubscriptionPresenter.SubscriptionState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import bitpit.launcher.core.LauncherApplication;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    private HostActivity host;
    private CheckSkuBackend backend;

    /** Starts the backend stand-in knowing the skus, then the app, and taps the Subscription row. */
    private void open(String... knownSkus) {
        // Port 0 lets the system choose a free port; the URL then carries the real one.
        backend = new CheckSkuBackend(0, Set.of(knownSkus));
        System.setProperty("backend.url", backend.getUrl());
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        RecyclerView list = host.findViewById(R.id.list);
        // The row's index among the homeRows labels is used as its child index, which holds only
        // while every row is laid out.
        list.getChildAt(HostActivityTest.homeRows(host).indexOf("Subscription")).performClick();
    }

    @After
    public void stop() {
        // The system property and RemoteConfig values outlive the test, so they are cleared here
        // or the next test would inherit them.
        backend.stop();
        System.clearProperty("backend.url");
        RemoteConfig.setValue("sku_config", null);
        RemoteConfig.setValue("show_monthly_sub", null);
    }

    private String shown() {
        return ((TextView) host.findViewById(R.id.subscription_state)).getText().toString();
    }

    private String text(SubscriptionPresenter.SubscriptionState state) {
        // Each state's display text is the string array entry at its ordinal, so the array must
        // follow the enum's order.
        return host.getResources().getStringArray(R.array.subscription_states)[state.ordinal()];
    }

    /**
     * Polls up to 200 times, each advancing the main looper 100 ms of virtual time and sleeping 10
     * ms of real time for the backend thread; after about 20 s of looper time the final assertion
     * fails the test.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void awaitPlans() throws InterruptedException {
        await(() -> shown().equals(text(VIEW_BUY_SUB_AND_IAP)));
    }

    private String awaitDialog() throws InterruptedException {
        // The latest dialog can be an old dismissed one, so it must also be showing.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void buyYearly() {
        host.findViewById(R.id.plan_yearly).performClick();
    }

    @Test
    public void purchaseChecksSkuShowsErrorDialogAndEndsUnpaid() throws Exception {
        open("sub_yearly");
        assertEquals(text(BILLING_CLIENT_NOT_READY), shown());
        awaitPlans();
        buyYearly();
        assertEquals(text(BUYING), shown());
        assertEquals(host.getString(R.string.error), awaitDialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitPlans();
        assertFalse(host.adapterHost.repository.getSubscriptionStatus().getHasPurchase());
    }

    @Test
    public void refusedSkuOffersUpdate() throws Exception {
        // With no known skus every check gets 404, which must show the sku error message.
        open();
        awaitPlans();
        buyYearly();
        assertEquals(host.getString(R.string.sku_error_message), awaitDialog());
        awaitPlans();
    }

    @Test
    public void offlinePurchaseWaitsAndResumesOnline() throws Exception {
        ConnectivityManager connectivity = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open("sub_yearly");
        awaitPlans();
        buyYearly();
        await(() -> shown().equals(text(WAITING_FOR_CONNECTION)));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The callbacks are copied first, since a callback may unregister itself while being
        // called.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        assertEquals(host.getString(R.string.error), awaitDialog());
    }

    @Test
    public void expiredSkuConfigOnlyToasts() throws Exception {
        // An expiry end of 1 ms after the epoch has long passed, so buying only toasts and leaves
        // the plans and no dialog.
        RemoteConfig.setValue("sku_config",
            "{\"skus\": {\"yearly\": \"sub_yearly\", \"yearlyOnly\": \"pro_yearly\"}, \"expiry\": {\"endMillis\": 1}}");
        open("sub_yearly");
        awaitPlans();
        buyYearly();
        assertEquals(host.getString(R.string.sku_error), ShadowToast.getTextOfLatestToast());
        assertEquals(text(VIEW_BUY_SUB_AND_IAP), shown());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void monthlyPlanChecksMonthlySkuAndOpensBillingFlow() throws Exception {
        RemoteConfig.setValue("show_monthly_sub", true);
        open("sub_monthly");
        var plans = text(VIEW_SUB_MONTHLY_OR_YEARLY);
        await(() -> shown().equals(plans));
        host.findViewById(R.id.plan_monthly).performClick();
        assertEquals(host.getString(R.string.error), awaitDialog());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        await(() -> shown().equals(plans));
    }

    @Test
    public void paidSubscriptionShowsProUnlessItWontRenew() throws Exception {
        var app = (LauncherApplication) RuntimeEnvironment.getApplication();
        // Each pass swaps in a billing client whose subscription query returns one purchase, then
        // rebuilds appComponent from the scope so the new repository is used.
        for (var renewing : List.of(true, false)) {
            var paid = new Purchase("{\"autoRenewing\":" + renewing + "}", "");
            app.scope.register(BillingRepository.class, new BillingRepository(l -> new StandInBillingClient(app, l) {
                @Override
                public void queryPurchasesAsync(String type, PurchasesResponseListener r) {
                    r.onQueryPurchasesResponse(BillingResult.newBuilder().build(), type.equals("subs") ? List.of(paid) : List.of());
                }
            }));
            app.appComponent = (AppComponent) DependencyFactory.INSTANCE.invoke(app.scope, new Parameters());
            open();
            await(() -> shown().equals(text(renewing ? SHOW_PRO_UNLOCKED : SHOW_RESUBSCRIBE)));
        }
    }
}
