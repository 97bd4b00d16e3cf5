/*
 * Shows app widgets as a launcher list section, with the loaded widget list and the selected
 * widget held in shared fields. Attaching registers the section as a widget-host listener and
 * starts a coroutine load. The load gathers widgets for every group plus the data source's initial
 * group, stores them, may reselect, then requests a redraw. Binding emits the add entry, then the
 * selected widget, then the others, then the refresh action.
 */
package app.animation

import bitpit.launcher.util.SwitchCaseException
import bitpit.launcher.widget.LauncherAppWidgetHost
import bitpit.launcher.widget.WidgetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class WidgetCategorySection(
    context: AdapterHost,
    category: Category,
    private val dataSource: WidgetDataSource,
    isProfilesEnabled: Boolean = true,
    isOwnerProfileEnabled: Boolean = true,
    isWorkProfileEnabled: Boolean = true
) : BaseSection(
    context, category, isProfilesEnabled, isOwnerProfileEnabled, isWorkProfileEnabled, true
), LauncherAppWidgetHost.WidgetHostListener {

    private val addWidgetItem = AddWidgetItem(
        context, R.string.add_widget, iconRes = R.drawable.ic_add_widget, handler = {}, order = 22
    )

    private val headerItem = HeaderData(context.context.getDrawable(R.drawable.ic_widget_section), context.context.getString(R.string.widgets))
    /**
     * The handler reads widgetData when clicked, not when built; addPlaceholders shows this item
     * only when no widgets are loaded.
     */
    private val itemListPlaceholder = ActionItem(
        context, R.string.widgets, iconRes = R.drawable.ic_widget_placeholder,
        handler = { widgetData?.attachHost(context) }, headerData = sectionHeader
    )
    private val refreshItem = ActionItem(
        context, R.string.cmd_refresh, iconRes = R.drawable.ic_refresh_folder, handler = ::onRefresh,
        headerData = headerItem, order = 28
    )

    private val widgetManager: WidgetManager = context.widgetManager

    /**
     * Every bound item gets this one state object, which onItemClicked compares by identity.
     */
    private val loadingState = LoadingState(true)

    private var widgets: List<WidgetItem> = listOf()
    private var selectedWidget: SelectableItem? = null

    open val currentWidgets: List<WidgetGroup>
        get() = emptyList()

    private val widgetData: WidgetData?
        get() = dataSource.currentData()

    override fun onAttached() {
        super.onAttached()
        widgetManager.appWidgetHost.listeners.add(this)
        reloadWidgets(true)
    }

    override fun onDetached() {
        super.onDetached()
        widgetManager.appWidgetHost.listeners.remove(this)
    }

    private fun selectCurrentWidget() {
        val id = widgetData?.selectedId
        // If no widget's id equals the stored id, the add entry counts as selected, e.g. stored id
        // 7 with widget ids 3 and 5 selects addWidgetItem.
        selectedWidget = widgets.firstOrNull { id == it.widgetId } ?: addWidgetItem
    }

    override fun updateItems(category: Category, newItems: List<SelectableItem>, oldItems: List<SelectableItem>, addedItems: Collection<SelectableItem>, removedItems: Collection<SelectableItem>, cleared: Boolean) {
        when (category) {
            // Updates from the data source only reselect and redraw, ignoring the passed item
            // lists.
            dataSource -> {
                selectCurrentWidget()
                notifyDataChanged()
            }
            else -> super.updateItems(category, newItems, oldItems, addedItems, removedItems, cleared)
        }
    }

    override fun bindItems(root: ItemCollector, items: List<SelectableItem>) {
        if (!widgetManager.isReady) return
        val selected = selectedWidget
        // This case binds nothing, because addPlaceholders inserts the placeholder instead.
        if (widgets.isEmpty() && selected == addWidgetItem) return

        addSectionItem(root, addWidgetItem, 5, headerItem, state = loadingState, isSelected = addWidgetItem == selected)

        var count = 0
        // The selected widget goes right after the add entry, so the cap never hides it.
        if (selected != null && selected != addWidgetItem) {
            addSectionItem(root, selected, 3, headerItem, state = loadingState, isSelected = true)
            count = 1
        }
        // At most eight widgets besides the "add widget" entry
        for (widget in widgets) {
            if (widget != selected) {
                addSectionItem(root, widget, 3, headerItem, state = loadingState, isSelected = false)
                count++
            }
            // The check also runs after skipping the selected widget, so a selected widget plus
            // ten others starts count at 1 and adds seven more before breaking.
            if (count >= 8) break
        }

        root.add(refreshItem)
    }

    private fun reloadWidgets(selectCurrent: Boolean) {
        scope.launch {
            if (!widgetManager.isReady) return@launch
            val groups = currentWidgets.toMutableList()
            // The contains check keeps an already listed initial group from being collected twice.
            widgetData?.initialGroup?.let { data ->
                if (!groups.contains(data)) groups.add(data)
            }
            val ids = withContext(Dispatchers.IO) {
                val ids = mutableListOf<WidgetItem>()
                // Each group receives the count collected before it, e.g. groups yielding 4 and 3
                // widgets get offsets 0 and 4.
                var offset = 0
                groups.forEach { group ->
                    val widgets = widgetManager.collectWidgets(context, group, false, offset)
                    offset += widgets.size
                    ids.addAll(widgets)
                }
                ids
            }
            widgets = ids
            if (selectCurrent) selectCurrentWidget()
            notifyDataChanged()
        }
    }

    override fun onRefresh() {
        // A manual refresh keeps the current selection instead of resolving the stored id again.
        reloadWidgets(false)
    }

    override fun addPlaceholders(items: MutableList<ListItem>) {
        if (widgets.isEmpty() && selectedWidget == addWidgetItem) {
            items.add(0, itemListPlaceholder)
        }
    }

    override fun onItemClicked(item: SelectableItem, overrideDefault: Boolean, state: LoadingState) {
        super.onItemClicked(item, overrideDefault, state)
        if (state != loadingState) return

        when (item) {
            addWidgetItem -> {
                widgetData?.attachHost(context)
            }
            is WidgetItem -> {
                val currentWidget = widgetData
                // Clicking the widget that is already selected does nothing.
                if (currentWidget?.selectedId != item.widgetId) {
                    context.launch {
                        widgetManager.loadWidget(context, item, dataSource)
                    }
                }
            }
            else -> throw SwitchCaseException(item.itemData.type)
        }
    }

    companion object
}
