/*
 * Describes what the details sheet edits and opens. AppSheetItem adapts a home-list app: its name
 * and icon come from the list entry, and its original name comes from the package manager's
 * activity label. A rename writes to the activity's database under the component's flattened name
 * and then refreshes the home list. Opening starts the component as a launcher intent in a new
 * task, with the given bounds and options. openSheet places the sheet at the row's position within
 * the content view.
 */
package app.animation

import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

/** Something a details sheet edits: its name and icon. */
interface SheetItem {
    val name: String?
    val isEditable: Boolean
    fun loadIcon(): Drawable?

    /** The item's own name, before any rename. */
    fun originalName(): String

    /** Stores the new name; null clears it. */
    fun rename(name: String?)
}

/** An item that opens something, as an app does. */
interface LinkedItem : SheetItem {
    fun openIn(host: AdapterHost, bounds: Rect, options: Bundle?)
}

/** An app of the home list, as the details sheet edits and starts it. */
class AppSheetItem(private val activity: HostActivity, private val app: AppListItem) : LinkedItem {
    private val component get() = app.entry.componentName
    override val name: String? get() = app.label
    override val isEditable get() = true

    override fun loadIcon(): Drawable? = app.icon

    override fun originalName() =
        activity.packageManager.getActivityInfo(component, 0).loadLabel(activity.packageManager).toString()

    override fun rename(name: String?) {
        activity.database.setName(component.flattenToString(), name)
        activity.refreshHome()
    }

    override fun openIn(host: AdapterHost, bounds: Rect, options: Bundle?) = host.context.startActivity(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply { sourceBounds = bounds }, options
    )

    companion object {
        /** Opens the details sheet for the app of the long-pressed row, anchored at the row. */
        @JvmStatic
        fun openSheet(row: View, app: AppListItem): Boolean {
            val activity = row.context as HostActivity
            val item = AppSheetItem(activity, app)
            // Both positions are in window coordinates. Subtracting the content view's position
            // gives the row's offset inside it: a row at (40, 300) with content at (0, 80) gives
            // (40, 220).
            val rowAt = IntArray(2).also(row::getLocationInWindow)
            val contentAt = IntArray(2).also(activity.findViewById<View>(android.R.id.content)::getLocationInWindow)
            DetailsEditSheet(activity.adapterHost, SheetArgs({ item }, Point(rowAt[0] - contentAt[0], rowAt[1] - contentAt[1])))
            // Returning true marks the long press as handled.
            return true
        }
    }
}
