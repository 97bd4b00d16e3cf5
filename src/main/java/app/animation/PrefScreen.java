/*
 * Collects a screen's parts in a Builder and builds the screen from them. When the Navigator asks
 * for the view, it stacks a large title header over one Row for each item, all inside a
 * ScrollView. Because it extends PrefItem, a finished screen can be added to another builder and
 * appear there as a row with its title and icon.
 */
package app.animation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A built preference screen: its title over a list of rows. It is also a row of the screen it
 * was added to (its title and icon there).
 */
public class PrefScreen extends PrefItem implements Navigator.Screen {

    public final Context context;
    public final List<PrefItem> items;
    /** Whether the user can select the rows' texts. */
    public final boolean enabled;

    protected PrefScreen(Builder builder) {
        super(builder.key);
        context = builder.context;
        titleRes = builder.titleRes;
        iconRes = builder.iconRes;
        enabled = builder.enabled;
        // The builder's own list object is kept, so items added to the builder after build() also
        // appear in this screen.
        items = builder.items;
    }

    @Override
    public View createView(ViewGroup parent) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(context);
        header.setText(titleRes);
        header.setTextAppearance(android.R.style.TextAppearance_Large);
        // Converts 16 dp to pixels. At density 2.0 the padding is 32 px on every side.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding);
        list.addView(header);
        for (PrefItem item : items) {
            Row.add(list, item, enabled);
        }
        // The list sits in a ScrollView so that rows below the screen's height can still be
        // reached.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        return scroll;
    }

    /** Collects a screen's title, icon and items, in order. */
    public static class Builder {
        public final Context context;
        public final String key;
        public int titleRes;
        public int iconRes;
        public boolean enabled;
        final List<PrefItem> items = new ArrayList<>();

        public Builder(Context context, String key) {
            this.context = context;
            this.key = key;
        }

        public void addItem(PrefItem item) {
            items.add(item);
        }

        /** Adds a sub-screen as a row of this screen. */
        public void addScreen(PrefScreen screen) {
            addItem(screen);
        }

        public PrefScreen build() {
            return new PrefScreen(this);
        }
    }
}
