package app.animation;

import android.content.Context;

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
    /** Dismisses the notification rows swiped aside. */
    public final SwipeDismiss dismissTarget = new SwipeDismiss(this);
    /** Where chip rows' taps go, under both names the rows read it by. */
    public final ChipDispatcher dispatcher = new ChipDispatcher();
    public final ChipDispatcher chipResolver = dispatcher;

    public AdapterHost(Context context, Navigator navigator) {
        this.context = context;
        this.navigator = navigator;
    }
}
