/*
 * Keeps its own copy of a category's items and rebuilds its rows from that copy on each rows()
 * call. The copy is replaced by updateItems whenever the category calls update while the section
 * is attached. Subclasses turn items into rows in bindItems, usually through addSectionItem, and
 * may add placeholders. A tap on such a row calls onItemClicked with overrideDefault false and the
 * state the row was bound under.
 */
package app.animation

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * A part of the home list made from a category's items: binds them as rows, hears the category's
 * changes while attached and tells the list when its rows change.
 */
abstract class BaseSection(
    val context: AdapterHost,
    val category: Category,
    val isProfilesEnabled: Boolean,
    val isOwnerProfileEnabled: Boolean,
    val isWorkProfileEnabled: Boolean,
    val hasPlaceholders: Boolean
) {
    /**
     * The host serves as the scope, because AdapterHost is itself a CoroutineScope.
     */
    val scope: CoroutineScope
        get() = context
    val sectionHeader = HeaderData(null, category.title)

    /** Runs when the section's rows changed; the home list rebuilds itself here. */
    var onDataChanged: () -> Unit = {}
    /**
     * Starts from the category's items at construction, so rows() has content before any update
     * arrives.
     */
    private var items: List<SelectableItem> = category.items

    open fun onAttached() {
        // Category keeps its sections in a set, so attaching twice registers the section once, and
        // a detached section keeps its last items.
        category.sections.add(this)
    }

    open fun onDetached() {
        category.sections.remove(this)
    }

    open fun updateItems(category: Category, newItems: List<SelectableItem>, oldItems: List<SelectableItem>, addedItems: Collection<SelectableItem>, removedItems: Collection<SelectableItem>, cleared: Boolean) {
        // The base keeps only newItems and drops the diff. An override must still notify, through
        // super or notifyDataChanged, for the list to rebuild.
        items = newItems
        notifyDataChanged()
    }

    fun notifyDataChanged() = onDataChanged()

    abstract fun bindItems(root: ItemCollector, items: List<SelectableItem>)

    open fun addPlaceholders(items: MutableList<ListItem>) {}

    open fun onItemClicked(item: SelectableItem, overrideDefault: Boolean, state: LoadingState) {}

    fun addSectionItem(root: ItemCollector, item: SelectableItem, span: Int, headerData: HeaderData, state: LoadingState, isSelected: Boolean) {
        root.add(Row(item, span, headerData, state, isSelected))
    }

    /** The section's rows: its bound items, then its placeholders. */
    fun rows(): List<ListItem> = ItemCollector().also {
        bindItems(it, items)
        if (hasPlaceholders) addPlaceholders(it)
    }

    /** An item's row; a tap goes to the section with the state the row was bound under. */
    private inner class Row(
        val item: SelectableItem, val span: Int, val headerData: HeaderData, val state: LoadingState, val isSelected: Boolean
    ) : ListItem(item.host), ItemListener {

        override fun getLabel() = item.itemData.title

        override fun bind(holder: ItemAdapter.ItemViewHolder) {
            super.bind(holder)
            holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.itemData.iconRes, 0, 0, 0)
            holder.titleView.isActivated = isSelected
        }

        override fun onItemClick(holder: ItemAdapter.ItemViewHolder, view: View) = onItemClicked(item, false, state)
    }
}

/** Where a section puts its rows. */
class ItemCollector : ArrayList<ListItem>()

/** The state a section binds its rows under; a click under another state is ignored. */
class LoadingState(val isLoaded: Boolean)
