/*
 * Builds the app's object graph at startup. onCreate registers each shared part in the scope,
 * keyed by its class, and only then asks DependencyFactory to build the AppComponent from that
 * scope. Other components, such as the notification listener, read appComponent in their own
 * onCreate, which the platform runs after this one.
 */
package bitpit.launcher.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.animation.AppComponent;
import app.animation.BillingRepository;
import app.animation.Clock;
import app.animation.DependencyFactory;
import app.animation.DependencyScope;
import app.animation.Parameters;
import app.animation.RunnerImpl;
import app.animation.StandInBillingClient;
import bitpit.launcher.dialog.DialogManager;
import bitpit.launcher.savesystem.Database;

/**
 * The application: holds the app-wide flags that the other classes read, and the app-wide parts.
 */
public final class LauncherApplication extends Application {

    public static final Companion Companion = new Companion();

    public static boolean isStoreBuild;

    public final DependencyScope scope = new DependencyScope();
    public AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        scope.register(RunnerImpl.class, new RunnerImpl());
        scope.register(Context.class, this);
        scope.register(SharedPreferences.class, PreferenceManager.getDefaultSharedPreferences(this));
        scope.register(Database.class, new Database(this));
        // The repository gets a factory rather than a client: the factory builds a client with
        // this context and whatever listener the repository passes in.
        scope.register(BillingRepository.class, new BillingRepository(listener -> new StandInBillingClient(this, listener)));
        scope.register(Clock.class, new Clock());
        scope.register(DialogManager.class, new DialogManager(this));
        // Runs after every registration, so the scope passed in already holds each part.
        appComponent = (AppComponent) DependencyFactory.INSTANCE.invoke(scope, new Parameters());
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
