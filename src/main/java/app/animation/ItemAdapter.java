package app.animation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows the home list's items, one row each.
 */
public final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    private final List<ListItem> items;

    public ItemAdapter(List<ListItem> items) {
        this.items = items;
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
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ListItem item = items.get(position);
        item.bind(holder);
        if (item instanceof AppListItem) {
            holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(((AppListItem) item).icon, null, null, null);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView;
        }
    }
}
