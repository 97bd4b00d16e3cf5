package app.animation;

import android.graphics.drawable.Drawable;

/**
 * A list item for an app entry with its icon.
 */
public final class AppListItem extends ListItem {

    public final AppEntry entry;
    public final Drawable icon;

    public final String label;

    public AppListItem(AppEntry entry, Drawable icon) {
        // The superclass receives null.
        super(null);
        this.entry = entry;
        this.icon = icon;
        // entry.label is read once here; later changes to it are not seen.
        this.label = entry.label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
