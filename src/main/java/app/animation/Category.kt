/*
 * Holds an item list and pushes each replacement, with its diff, to the attached sections.
 */
package app.animation

/** A kind of items that sections show; tells the attached sections when its items change. */
open class Category(val title: String) {

    var items: List<SelectableItem> = emptyList()
        private set
    val sections: MutableSet<BaseSection> = LinkedHashSet()

    /** Replaces the items (keeps them when only their state changed) and tells the sections. */
    fun update(newItems: List<SelectableItem> = items) {
        val oldItems = items
        items = newItems
        // Iterates a copy, so a section may detach during its update. The diffs are set
        // differences: old [a, b] and new [b, c] give added [c] and removed [a]. cleared is true
        // only when the list goes from non-empty to empty.
        for (section in sections.toList()) {
            section.updateItems(this, newItems, oldItems, newItems - oldItems.toSet(), oldItems - newItems.toSet(),
                newItems.isEmpty() && oldItems.isNotEmpty())
        }
    }
}

/** The widgets' category: hands out the current widget data. */
class WidgetDataSource(title: String, private val data: WidgetData?) : Category(title) {
    fun currentData(): WidgetData? = data
}
