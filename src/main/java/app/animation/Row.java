/*
 * Inflates the pref_row layout for a PrefItem and adds it to a list. It fills the title, icon and
 * summary from the item and wires the item's listener. The returned Holder keeps the row's views,
 * and the listener also receives it.
 */
package app.animation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes the view of a preference row: the icon beside the title, the summary below.
 */
public final class Row {

    /** A row's views. */
    public static final class Holder {
        public final View view;
        public final TextView title;
        public final TextView summary;

        Holder(View view) {
            this.view = view;
            this.title = view.findViewById(R.id.pref_title);
            this.summary = view.findViewById(R.id.pref_summary);
        }
    }

    /** Adds the item's row to the list; selectable lets the user select its texts. */
    static Holder add(ViewGroup list, PrefItem item, boolean selectable) {
        Context context = list.getContext();
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.pref_row, list, false));
        // A set title string wins over titleRes. When title is null, titleRes must be a valid
        // resource.
        holder.title.setText(item.title != null ? item.title : context.getText(item.titleRes));
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        // Example: with summaryRes set and summaryText "x", the summary is the resource text, a
        // blank line, then "x". With summaryRes 0, the summary is summaryText alone, which may be
        // null.
        CharSequence summary = item.summaryRes == 0 ? item.summaryText : item.summaryText == null
                ? context.getText(item.summaryRes) : TextUtils.concat(context.getText(item.summaryRes), "\n\n", item.summaryText);
        holder.summary.setText(summary);
        // A null summary hides the view, so a title-only row leaves no empty space.
        holder.summary.setVisibility(summary == null ? View.GONE : View.VISIBLE);
        holder.summary.setTextIsSelectable(selectable);
        if (item.listener != null) {
            holder.view.setOnClickListener(v -> item.listener.onItemClick(item, holder));
        }
        list.addView(holder.view);
        return holder;
    }
}
