/*
 * Offers at most one icon for a details sheet: the icon the sheet's item loads, or, with lastIcon,
 * the last entry of the host selection's list. Tapping the row appends that icon to the same list
 * and shows it in the sheet's clearButton. The constructor also makes that clearButton the host
 * editor's preview.
 */
package app.animation

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * The icon choices of a details sheet: the item's own icon, or (lastIcon) the icon picked last.
 * A tap picks the icon and shows it in the sheet.
 */
class IconAdapter(private val host: AdapterHost, private val sheet: DetailsEditSheet, args: SheetArgs, lastIcon: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * listOfNotNull drops a null result, such as lastOrNull on an empty list, and then the adapter
     * has zero rows.
     */
    private val icons = listOfNotNull(if (lastIcon) host.selection.items.lastOrNull() else args.presenter.item().loadIcon())

    init {
        host.editor.preview = sheet.clearButton
    }

    override fun getItemCount() = icons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(ImageView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val icon = icons[position]
        (holder.itemView as ImageView).setImageDrawable(icon)
        holder.itemView.setOnClickListener {
            host.selection.items.add(icon)
            sheet.clearButton.setImageDrawable(icon)
        }
    }
}

/** The icons picked in the sheets (the last one last) and the preview that shows the item's icon. */
class IconEditor {
    /**
     * Picks are appended, so the last element is always the latest pick.
     */
    val items: MutableList<Drawable> = ArrayList()
    var preview: ImageView? = null

    /** Puts the item's default icon back in the preview. */
    fun reload(item: SheetItem) = preview?.setImageDrawable(item.loadIcon())
}
