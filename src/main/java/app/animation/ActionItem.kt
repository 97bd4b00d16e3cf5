/*
 * A list row whose label is read from the string resource on every call, whose icon sits at the
 * title's start, and whose tap runs the handler.
 */
package app.animation

import android.view.View
import androidx.annotation.StringRes

/** A row with a title and an icon that runs its handler when tapped. */
open class ActionItem(
    host: AdapterHost,
    @StringRes val titleRes: Int,
    val iconRes: Int,
    val handler: () -> Unit,
    val headerData: HeaderData,
    val order: Int = 0
) : ListItem(host), ItemListener {

    override fun getLabel(): String = host.context.getString(titleRes)

    override fun bind(holder: ItemAdapter.ItemViewHolder) {
        super.bind(holder)
        // The zeros clear the top, end and bottom drawables.
        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
    }

    override fun onItemClick(holder: ItemAdapter.ItemViewHolder, view: View) = handler()
}
