/*
 * Gathers one activity's shared objects into public fields that list items and screens read
 * directly. Some of these objects are built fresh for each host, and the billing repository and
 * dialog manager come from the application's AppComponent. Several fields are second names for the
 * same object. The host acts as a coroutine scope by borrowing the context's own coroutine
 * context. Both requireActivity and getCoroutineContext depend on that context being an Activity
 * that is also a CoroutineScope.
 */
package app.animation;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import bitpit.launcher.core.LauncherApplication;
import bitpit.launcher.dialog.DialogManager;
import bitpit.launcher.widget.WidgetManager;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

/**
 * What the list items and screens are handed: the app's shared objects.
 */
public final class AdapterHost implements CoroutineScope {

    public final Context context;
    public final Navigator navigator;
    public final Analytics analytics = new Analytics();
    /** The same event sink, under the names the screens read it by. */
    public final Analytics listener = analytics;
    public final Analytics tracker = analytics;
    public final RemoteConfig remoteConfig = new RemoteConfig();
    public final FontLoader fontProvider = new FontLoader();
    public final RatingHelper ratingHelper = new RatingHelper();
    public final WidgetManager widgetManager;
    /**
     * Java runs field initializers before the constructor body, so SheetLayout and SwipeDismiss
     * receive this while context and the later fields are still null, and they must not read them
     * while they are being built.
     */
    public final SheetLayout layout = new SheetLayout(this);
    /** The sheets' icon editor, which also holds the picked icons. */
    public final IconEditor editor = new IconEditor();
    public final IconEditor selection = editor;
    public final Json json = Json.Default;
    public final NetworkMonitor networkMonitor;
    public final BillingRepository repository;
    public final PurchasePolicy purchasePolicy;
    public final DialogManager dialogManager;
    /** Dismisses the notification rows swiped aside. */
    public final SwipeDismiss dismissTarget = new SwipeDismiss(this);
    /** Where chip rows' taps go, under both names the rows read it by. */
    public final ChipDispatcher dispatcher = new ChipDispatcher();
    public final ChipDispatcher chipResolver = dispatcher;

    public AdapterHost(Context context, Navigator navigator) {
        this.context = context;
        this.navigator = navigator;
        this.widgetManager = new WidgetManager(context);
        this.networkMonitor = new NetworkMonitor(context);
        // This works only when the application object is a LauncherApplication; otherwise the cast
        // throws ClassCastException.
        AppComponent app = ((LauncherApplication) context.getApplicationContext()).appComponent;
        this.repository = app.repository;
        this.purchasePolicy = new PurchasePolicy(repository);
        // The dialog manager is the AppComponent's single instance, so each new host points it at
        // its own context and the most recently built host wins.
        this.dialogManager = app.dialogManager;
        // Dialogs show over the activity that shows the list.
        dialogManager.context = context;
    }

    /** What is launched on the host runs in the scope of the activity that shows the list. */
    @Override
    public CoroutineContext getCoroutineContext() {
        return ((CoroutineScope) context).getCoroutineContext();
    }

    public Activity requireActivity() {
        return (Activity) context;
    }

    public InputMethodManager inputMethodManager() {
        return context.getSystemService(InputMethodManager.class);
    }
}
