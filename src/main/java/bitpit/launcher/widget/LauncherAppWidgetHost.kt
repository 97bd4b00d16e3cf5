/*
 * Forwards the system's provider-change callback to the registered listeners.
 */
package bitpit.launcher.widget

import android.appwidget.AppWidgetHost
import android.content.Context

/** The app's widget host; its listeners hear when the installed widget providers change. */
class LauncherAppWidgetHost(context: Context, hostId: Int) : AppWidgetHost(context, hostId) {

    val listeners: MutableCollection<WidgetHostListener> = LinkedHashSet()

    /**
     * Iterates a copy, so a listener can add or remove itself during onRefresh. The set keeps
     * insertion order and ignores duplicates.
     */
    override fun onProvidersChanged() = listeners.toList().forEach { it.onRefresh() }

    /** Hears when the widgets change. */
    interface WidgetHostListener {
        fun onRefresh()
    }
}
