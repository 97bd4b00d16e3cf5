/*
 * Defines the items a section shows; each carries its host and an ItemData with a type, title and
 * icon. AddWidgetItem resolves its title from a string resource at construction and keeps a
 * handler and an order. WidgetItem takes its label from the caller and is compared by widget id
 * alone.
 */
package app.animation

import androidx.annotation.StringRes

/** What a section item shows, and its kind. */
class ItemData(val type: String, val title: String, val iconRes: Int)

/** An item that a section binds as a row and can select. */
abstract class SelectableItem(val host: AdapterHost, val itemData: ItemData)

/** The item that adds a widget. */
class AddWidgetItem(host: AdapterHost, @StringRes titleRes: Int, iconRes: Int, val handler: () -> Unit, val order: Int) :
    SelectableItem(host, ItemData("add_widget", host.context.getString(titleRes), iconRes))

/** A widget bound to the app's widget host; number is its place among the collected widgets. */
class WidgetItem(host: AdapterHost, val widgetId: Int, val number: Int, label: String) :
    SelectableItem(host, ItemData("widget", label, 0)) {

    /** A widget item stands for its widget. */
    override fun equals(other: Any?) = other is WidgetItem && other.widgetId == widgetId

    /**
     * Matches equals: items with the same widgetId hash alike.
     */
    override fun hashCode() = widgetId
}
