/*
 * Row callbacks a list item can take; only the click must be written, because a long press
 * defaults to unconsumed.
 */
package app.animation;

import android.view.View;

/**
 * A list item that hears its row's clicks; ItemAdapter hands them on.
 */
public interface ItemListener {

    void onItemClick(ItemAdapter.ItemViewHolder holder, View view);

    default boolean onItemLongClick(ItemAdapter.ItemViewHolder holder, View view) {
        return false;
    }

    default void onItemRangeChanged(int position, int count) {
    }
}
