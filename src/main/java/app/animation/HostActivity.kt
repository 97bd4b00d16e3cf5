/*
 * Sets up and owns the home screen: onCreate wires the host, the widget section, the list with its
 * adapter and swipe helper, the chip tap handler and the notification change callback, then plays
 * the intro and schedules the delayed start. refreshHome rebuilds the whole list from launchable
 * apps, active notifications with their chip rows, widget rows and two action rows. Back pops any
 * open screen first, and onDestroy undoes what onCreate started listening to.
 */
package app.animation

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bitpit.launcher.core.LauncherApplication
import bitpit.launcher.notification.NotificationListener
import bitpit.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The app's start: shows the home list. */
class HostActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    lateinit var adapterHost: AdapterHost
    lateinit var appHost: AppHost
    private lateinit var adapter: ItemAdapter
    private val widgetData = WidgetData(WidgetGroup())
    private lateinit var widgetSection: WidgetCategorySection
    /**
     * The cast requires the application to be a LauncherApplication.
     */
    val database: Database
        get() = (application as LauncherApplication).appComponent.database

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host)
        // Needs the layout set above, since the navigator takes the home view.
        adapterHost = AdapterHost(this, Navigator(findViewById<ViewGroup>(R.id.home)))
        Services.serviceLocator.set(LicenseRepository(adapterHost))
        val widgets = WidgetDataSource(getString(R.string.widgets), widgetData)
        widgetSection = object : WidgetCategorySection(adapterHost, widgets, widgets) {}
        // widgetSection must exist before homeItems runs below, because it reads the section's
        // rows; any widget data change rebuilds the whole list.
        widgetSection.onDataChanged = ::refreshHome
        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        adapter = ItemAdapter(homeItems())
        list.adapter = adapter
        ItemTouchHelper(adapterHost.dismissTarget).attachToRecyclerView(list)
        // Set once the adapter exists: a tap on a chip row opens its notification.
        adapterHost.dispatcher.chipData = ChipData({ host, item -> item.presenter.open(host) }, adapter)
        // The callback holds this activity, so onDestroy clears it.
        NotificationListener.onChange = Runnable { refreshHome() }
        widgetSection.onAttached()
        adapterHost.widgetManager.appWidgetHost.startListening()
        // Runs in this activity's MainScope, so cancel() in onDestroy stops it.
        launch { playDelayedAnimation(AnimationHolder(R.raw.intro), findViewById(R.id.home)) }
        appHost = AppHost(this)
        val intro = findViewById<View>(R.id.lottieIntro)
        // The intro ends with the delayed start.
        appHost.scope.homeState.shutdownHook = Runnable { intro.visibility = View.GONE }
        val start = DelayedStartTask(appHost)
        // The start also observes lifecycle callbacks, and is scheduled 5000 ms out.
        appHost.scope.appState.lifecycleCallbacks.observers.add(start)
        start.schedule(5000)
    }

    override fun onResume() {
        super.onResume()
        // appHost is set in onCreate, which always runs before onResume, so the gate is reached on
        // every resume.
        appHost.startGate.complete(Unit)
    }

    /** Builds the home list anew from the apps and the app's other rows. */
    fun refreshHome() = adapter.setItems(homeItems())

    private fun homeItems(): MutableList<ListItem> {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // One row per launcher activity; a name saved in the database under the flattened
        // component wins over the activity's label.
        val items: MutableList<ListItem> = packageManager.queryIntentActivities(launcher, 0).mapTo(ArrayList()) {
            val app = ComponentName(it.activityInfo.packageName, it.activityInfo.name)
            AppListItem(AppEntry(database.getName(app.flattenToString()) ?: it.loadLabel(packageManager).toString(), app), it.loadIcon(packageManager))
        }
        // With no listener running there are no notification rows; each entry is followed by its
        // chip row when it has actions.
        NotificationListener.instance?.entries?.forEach {
            items.add(NotificationItem(adapterHost, it))
            if (it.notification.actions != null) {
                val presenter = ChipPresenter(it)
                items.add(ChipGroupItem(adapterHost, presenter, presenter.stateRef.get(), ChipStyle.DEFAULT, false, true))
            }
        }
        items.addAll(widgetSection.rows())
        items.add(actionRow(R.string.settings, R.drawable.ic_settings) { openSettings() })
        items.add(actionRow(R.string.subscription, R.drawable.ic_subscription) { adapterHost.navigator.push(SubscriptionScreen(this)) })
        return items
    }

    /** The settings screen: a row for each screen built into it. */
    private fun openSettings() {
        // A new settings screen is built on every open, so the summary reflects the stored value
        // each time.
        val settings = PrefScreen.Builder(this, "KEY_SCREEN_SETTINGS")
        settings.titleRes = R.string.settings
        CommunityPrefScreen(adapterHost).addTo(settings)
        val preferences = (application as LauncherApplication).appComponent.preferences
        val batch = PrefItem("bitpit.launcher.key.BATCH_LOW_PRIORITY_NOTIFICATIONS")
        batch.titleRes = R.string.batch_low_priority
        fun summary() = if (preferences.getBoolean(batch.key, false)) R.string.on else R.string.off
        batch.summaryRes = summary()
        // Flips the stored flag; SharedPreferences apply updates memory at once, so summary()
        // already sees the new value while the disk write goes on in the background.
        batch.listener = PrefItem.OnClickListener { item, holder ->
            preferences.edit().putBoolean(item.key, !preferences.getBoolean(item.key, false)).apply()
            item.summaryRes = summary()
            holder.summary.setText(item.summaryRes)
            true
        }
        settings.addItem(batch)
        adapterHost.navigator.push(settings.build())
    }

    /**
     * Action rows get a header with no icon and the title text.
     */
    private fun actionRow(titleRes: Int, iconRes: Int, handler: () -> Unit) =
        ActionItem(adapterHost, titleRes, iconRes, handler, HeaderData(null, getString(titleRes)))

    @Deprecated("Back closes the screen on top before the activity")
    override fun onBackPressed() {
        // pop returns false when no screen is open, and only then does the activity's own back
        // run.
        if (!adapterHost.navigator.pop()) super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Attaching again reloads the widgets and selects the picked one.
        if (requestCode == WidgetData.REQUEST_PICK && widgetData.onPicked(adapterHost, resultCode)) {
            widgetSection.onDetached()
            widgetSection.onAttached()
        }
    }

    override fun onDestroy() {
        // Teardown mirrors onCreate: widgets stop listening, the notification callback is cleared,
        // coroutines are cancelled, and only then does the base class finish.
        widgetSection.onDetached()
        adapterHost.widgetManager.appWidgetHost.stopListening()
        NotificationListener.onChange = null
        cancel()
        super.onDestroy()
    }
}
