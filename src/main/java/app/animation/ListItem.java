package app.animation;

/**
 * One row of the home list.
 */
public abstract class ListItem {

    public final AdapterHost host;
    public int viewType;
    public final int flags;

    public ListItem(AdapterHost host) {
        this(host, 0, 0);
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
}
