package bitpit.launcher.core;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * The application: holds the app-wide flags that the other classes read.
 */
public final class LauncherApplication extends Application {

    public static final Companion Companion = new Companion();

    public static boolean debuggable;
    public static boolean debugFlags;
    public static boolean isStoreBuild;

    @Override
    public void onCreate() {
        super.onCreate();
        debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
