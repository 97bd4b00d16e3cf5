/*
 * Wraps AppWidgetManager and the app's widget host. collectWidgets turns a group into numbered
 * WidgetItems from the system's current bindings. loadWidget records the chosen widget as selected
 * in the data source and then refreshes the source.
 */
package bitpit.launcher.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import app.animation.AdapterHost
import app.animation.WidgetDataSource
import app.animation.WidgetGroup
import app.animation.WidgetItem

/** The app's access to the system's widgets: its widget host and the widgets bound to it. */
class WidgetManager(context: Context) {

    /**
     * Holds the application context, so this long-lived manager does not keep an activity alive.
     */
    private val context: Context = context.applicationContext
    private val manager: AppWidgetManager? = AppWidgetManager.getInstance(this.context)
    val appWidgetHost = LauncherAppWidgetHost(this.context, HOST_ID)

    /** Whether the system offers widgets at all. */
    val isReady: Boolean
        get() = manager != null

    /**
     * The group's bound widgets, numbered from offset. The system's bindings are read each time,
     * so a forced reload reads the same.
     */
    fun collectWidgets(host: AdapterHost, group: WidgetGroup, forceReload: Boolean, offset: Int): List<WidgetItem> {
        val manager = manager ?: return emptyList()
        // Keeps the group's package, or every package when packageName is null, and one info per
        // provider. It then lists each bound id with its provider's label, numbering from offset.
        // For example, offset 3, provider A with ids 7 and 9, and provider B with id 4 give
        // positions 3, 4 and 5.
        return manager.installedProviders
            .filter { group.packageName == null || it.provider.packageName == group.packageName }
            .distinctBy { it.provider }
            .flatMap { info -> manager.getAppWidgetIds(info.provider).map { it to info.loadLabel(context.packageManager) } }
            .mapIndexed { i, (id, label) -> WidgetItem(host, id, offset + i, label) }
    }

    /** Makes the widget the data source's selected one; returns its provider's info. */
    fun loadWidget(host: AdapterHost, item: WidgetItem, dataSource: WidgetDataSource): AppWidgetProviderInfo? {
        dataSource.currentData()?.selectedId = item.widgetId
        dataSource.update()
        return manager?.getAppWidgetInfo(item.widgetId)
    }

    companion object {
        const val HOST_ID = 1024
    }
}
