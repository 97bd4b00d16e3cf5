/*
 * Tracks which widget is selected and drives the system widget picker. attachHost allocates an id
 * and starts the pick. onPicked, called with the result for REQUEST_PICK, then keeps that id as
 * selectedId or frees it, so the two calls must come in that order on the same object.
 */
package app.animation

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent

/** A group of widgets: those whose providers come from one package, or every provider's (null). */
data class WidgetGroup(val packageName: String? = null)

/** The widgets' state: the selected widget's id and the group that is always shown. */
class WidgetData(val initialGroup: WidgetGroup?, var selectedId: Int? = null) {

    /**
     * The id allocated by the last attachHost call, which onPicked reads.
     */
    private var pendingId = 0

    /** Asks the system to pick a widget and bind it to a new id of the app's widget host. */
    fun attachHost(host: AdapterHost) {
        pendingId = host.widgetManager.appWidgetHost.allocateAppWidgetId()
        val pick = Intent(AppWidgetManager.ACTION_APPWIDGET_PICK).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingId)
        (host.context as Activity).startActivityForResult(pick, REQUEST_PICK)
    }

    /** The pick's result: true when the picked widget became the selected one; a cancelled pick frees its id. */
    fun onPicked(host: AdapterHost, resultCode: Int): Boolean {
        val picked = resultCode == Activity.RESULT_OK
        if (picked) selectedId = pendingId else host.widgetManager.appWidgetHost.deleteAppWidgetId(pendingId)
        return picked
    }

    companion object {
        const val REQUEST_PICK = 12
    }
}
