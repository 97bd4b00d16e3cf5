/*
 * Holds the view holder for notification rows. Its constructor looks up each child view once by
 * id, so binding code can fill them without further lookups.
 */
package app.animation;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The view holders of the home list's rows other than plain text rows.
 */
public final class ViewHolders {

    /** A notification row (R.layout.item_notification): header title and subtext, title, text. */
    public static final class NotificationRow extends ItemAdapter.ItemViewHolder {

        public final View subtextSeparator;
        public final TextView subtextView;
        public final TextView textView;
        public final AppCompatTextView bodyView;
        /** The entry shown here, which a swipe dismisses. */
        public ChipEntry entry;

        public NotificationRow(View itemView) {
            // The heading view goes to ItemAdapter.ItemViewHolder's constructor. The other
            // children are looked up here, and findViewById leaves a field null if the layout
            // lacks that id.
            super(itemView, itemView.findViewById(R.id.notification_heading));
            subtextSeparator = itemView.findViewById(R.id.notification_separator);
            subtextView = itemView.findViewById(R.id.notification_subtext);
            textView = itemView.findViewById(R.id.notification_title);
            bodyView = itemView.findViewById(R.id.notification_text);
        }
    }
}
