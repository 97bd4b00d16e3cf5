/*
 * Provides helpers that other tests share. homeRows reads each visible row of the home
 * RecyclerView as text, and text flattens a view tree into the texts of its visible TextViews.
 * installApp registers a launchable app with the shadow package manager. The one test here
 * installs an app before the activity starts and expects its label among the home rows.
 */
package app.animation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

    /** The rows' texts of the home list of a started HostActivity. */
    static List<String> homeRows(HostActivity activity) {
        // The looper is drained first so pending list updates are laid out; only attached children
        // are read, so rows outside the laid-out area are not listed.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)).trim());
        }
        return rows;
    }

    static String text(View v) {
        // Each TextView adds its text and a space, and children follow depth first, so a row reads
        // like "Launcher Late " before trim.
        String s = v instanceof TextView t ? t.getText() + " " : "";
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) s += text(g.getChildAt(i));
        // 0 is View.VISIBLE; a view that is invisible or gone returns an empty string, which drops
        // all its children as well.
        return v.getVisibility() == 0 ? s : "";
    }

    /** Installs a launchable app with the given label. */
    static void installApp(String packageName, String label) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName app = new ComponentName(packageName, packageName + ".Main");
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label is set on both the application and the activity, so either one gives the same
        // name.
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        ActivityInfo activity = packages.addActivityIfNotPresent(app);
        activity.nonLocalizedLabel = label;
        // An activity with a MAIN action and the LAUNCHER category is what launcher queries match,
        // so this filter makes the app launchable.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(app, launcher);
    }

    @Test
    public void homeListShowsAnInstalledApp() {
        installApp("org.example.notes", "Notes");

        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();

        // The row list is passed as the failure message, so a failing run shows what the home list
        // held.
        assertTrue(homeRows(host).toString(), homeRows(host).contains("Notes"));
    }
}
