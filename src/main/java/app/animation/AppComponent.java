/*
 * Bundles the app-wide services into one holder whose fields are each assigned once in the
 * constructor and then read directly by others, as AdapterHost reads repository and dialogManager.
 */
package app.animation;

import android.content.Context;
import android.content.SharedPreferences;

import bitpit.launcher.dialog.DialogManager;
import bitpit.launcher.savesystem.Database;

/** The app-wide parts, built once by DependencyFactory and kept by the application. */
public final class AppComponent {

    public final Runner runner;
    public final Context context;
    public final SharedPreferences preferences;
    public final Database database;
    public final BillingRepository repository;
    public final Clock clock;
    /**
     * A single DialogManager whose context AdapterHost overwrites, so it follows the latest host.
     */
    public final DialogManager dialogManager;

    public AppComponent(Runner runner, Context context, SharedPreferences preferences, Database database,
            BillingRepository repository, Clock clock, DialogManager dialogManager) {
        this.runner = runner;
        this.context = context;
        this.preferences = preferences;
        this.database = database;
        this.repository = repository;
        this.clock = clock;
        this.dialogManager = dialogManager;
    }
}
