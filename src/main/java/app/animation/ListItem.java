/*
 * Base row of the home list, holding the host, the view type that ItemAdapter inflates by, and
 * flags. Subclasses supply getLabel for the title or override bind; the sameness checks default to
 * identity and equals.
 */
package app.animation;

/**
 * One row of the home list.
 */
public abstract class ListItem {

    public final AdapterHost host;
    public int viewType;
    public final int flags;

    public ListItem(AdapterHost host) {
        // Kind 1 is ItemAdapter's plain text row.
        this(host, 1, 0);
    }

    public ListItem(AdapterHost host, int viewType, int flags) {
        this.host = host;
        this.viewType = viewType;
        this.flags = flags;
    }

    public String getLabel() {
        return null;
    }

    public void bind(ItemAdapter.ItemViewHolder holder) {
        holder.titleView.setText(getLabel());
    }

    /** Whether the other item stands for the same row. */
    public boolean isSameItem(ListItem other) {
        return this == other;
    }

    /** Whether the other item's row shows the same. */
    public boolean isSameContent(ListItem other) {
        return equals(other);
    }

    /** The look of the item's chips, if it has any. */
    public ChipStyle getStyle() {
        return null;
    }
}
