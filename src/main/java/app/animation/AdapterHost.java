package app.animation;

import android.content.Context;

import bitpit.launcher.dialog.DialogManager;
import kotlinx.serialization.json.Json;

/**
 * What the list items and screens are handed: the app's shared objects.
 */
public final class AdapterHost {

    public final Context context;
    public final Navigator navigator;
    public final Analytics analytics = new Analytics();
    /** The same event sink, under the names the screens read it by. */
    public final Analytics listener = analytics;
    public final Analytics tracker = analytics;
    public final RemoteConfig remoteConfig = new RemoteConfig();
    public final FontLoader fontProvider = new FontLoader();
    public final Json json = Json.Default;
    public final NetworkMonitor networkMonitor;
    public final BillingRepository repository;
    public final PurchasePolicy purchasePolicy;
    public final DialogManager dialogManager;

    public AdapterHost(Context context, Navigator navigator) {
        this.context = context;
        this.navigator = navigator;
        this.networkMonitor = new NetworkMonitor(context);
        this.repository = new BillingRepository(listener -> new StandInBillingClient(context, listener));
        this.purchasePolicy = new PurchasePolicy(repository);
        this.dialogManager = new DialogManager(context);
    }
}
