/*
 * A viewType 2 row wrapping a ChipEntry. Binding hands the entry to the notification row and lets
 * the entry fill the row from a ContentState of its content's heading, and a tap calls the entry's
 * openIntent.
 */
package app.animation;

import android.view.View;

/**
 * The home list's row of one active notification: tapping it opens the notification.
 */
public final class NotificationItem extends ListItem implements ItemListener {

    public static final int VIEW_TYPE = 2;

    public final ChipEntry entry;

    public NotificationItem(AdapterHost host, ChipEntry entry) {
        super(host, VIEW_TYPE, 0);
        this.entry = entry;
    }

    @Override
    public void bind(ItemAdapter.ItemViewHolder holder) {
        // The cast holds because ItemAdapter inflates a NotificationRow for this type.
        ViewHolders.NotificationRow row = (ViewHolders.NotificationRow) holder;
        row.entry = entry;
        entry.bindContent(new ContentState(entry.getContent().heading), row);
    }

    @Override
    public void onItemClick(ItemAdapter.ItemViewHolder holder, View view) {
        entry.openIntent(host, view);
    }
}
