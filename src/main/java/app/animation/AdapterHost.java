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
    public final RatingHelper ratingHelper = new RatingHelper();

    public AdapterHost(Context context, Navigator navigator) {
        this.context = context;
        this.navigator = navigator;
    }
}
