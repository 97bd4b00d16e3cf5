package app.animation;

import android.content.Context;

/**
 * What the list items and screens are handed: the app's shared objects.
 */
public final class AdapterHost {

    public final Context context;
    public final Navigator navigator;

    public AdapterHost(Context context, Navigator navigator) {
        this.context = context;
        this.navigator = navigator;
    }
}
