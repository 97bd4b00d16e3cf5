/*
 * Turns a list of ListItem rows into RecyclerView rows, picking a layout from each item's viewType
 * and passing taps on to the item. onCreateViewHolder inflates a notification, chip or plain row
 * and sets listeners that find the item by the holder's position at tap time. onBindViewHolder
 * resets the title and lets the item bind itself, and setItems swaps the list and redraws every
 * row.
 */
package app.animation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

/**
 * Shows the home list's items, one row each.
 */
public final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    /**
     * Kept by reference, and the count, the type and binding all read it, so the list must not
     * change without a notify call.
     */
    private List<ListItem> items;

    public ItemAdapter(List<ListItem> items) {
        this.items = items;
    }

    /** Shows the given items in place of the current ones. */
    public void setItems(List<ListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2, NotificationItem.VIEW_TYPE, gets the notification row. Any other type besides 0
        // and 3, such as the default 1, gets item_row, and the one-argument ItemViewHolder
        // constructor casts that layout's root to TextView.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 0 and 3: a chip row, collapsed or expanded.
        ItemViewHolder holder = viewType == NotificationItem.VIEW_TYPE
                ? new ViewHolders.NotificationRow(inflater.inflate(R.layout.item_notification, parent, false))
                : viewType == 0 || viewType == 3
                ? new ChipViewHolder(inflater.inflate(viewType == 3 ? R.layout.item_chips_expanded : R.layout.item_chips, parent, false))
                : new ItemViewHolder(inflater.inflate(R.layout.item_row, parent, false));
        // The listeners are set once per holder and resolve the item at tap time, so they stay
        // right after the holder is rebound to another position.
        holder.itemView.setOnClickListener(view -> {
            ListItem item = itemAt(holder);
            // instanceof is false for null, so a tap on a holder with no position, or on an item
            // that is not a listener, does nothing.
            if (item instanceof ItemListener) {
                ((ItemListener) item).onItemClick(holder, view);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            ListItem item = itemAt(holder);
            // App items open their sheet before any ItemListener check; the returned boolean tells
            // the view whether the long press was used.
            if (item instanceof AppListItem) return AppSheetItem.openSheet(view, (AppListItem) item);
            return item instanceof ItemListener && ((ItemListener) item).onItemLongClick(holder, view);
        });
        return holder;
    }

    private ListItem itemAt(ItemViewHolder holder) {
        int position = holder.getAdapterPosition();
        // NO_POSITION comes while the holder has no settled position, for example during a pending
        // layout.
        return position == RecyclerView.NO_POSITION ? null : items.get(position);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ListItem item = items.get(position);
        // Clears any activated state that an earlier item set on this reused holder.
        holder.titleView.setActivated(false);
        item.bind(holder);
        if (item instanceof AppListItem) {
            // This runs after bind and sets all four compound drawables, so the app icon at the
            // title's start replaces any drawable that bind set.
            holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(((AppListItem) item).icon, null, null, null);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public ItemViewHolder(View itemView) {
            this(itemView, (TextView) itemView);
        }

        public ItemViewHolder(View itemView, TextView titleView) {
            super(itemView);
            this.titleView = titleView;
        }
    }

    /** A chip row: title, icons, divider, subtitle and the chips. */
    public static final class ChipViewHolder extends ItemViewHolder {

        public final ImageView leadingIcon;
        public final ImageView endIconView;
        public final View divider;
        public final AppCompatTextView subtitleView;
        public final ImageView startIconView;
        public final ChipGroup chipGroup;

        public ChipViewHolder(View itemView) {
            super(itemView, itemView.findViewById(R.id.chip_title));
            leadingIcon = itemView.findViewById(R.id.chip_leading_icon);
            endIconView = itemView.findViewById(R.id.chip_end_icon);
            divider = itemView.findViewById(R.id.chip_divider);
            subtitleView = itemView.findViewById(R.id.chip_subtitle);
            startIconView = itemView.findViewById(R.id.chip_start_icon);
            chipGroup = itemView.findViewById(R.id.chip_group);
        }
    }
}
