/*
 * Lets only dismissible notification rows be swiped, in either horizontal direction, and dismisses
 * the row's entry when a swipe completes. Dragging to reorder is off.
 */
package app.animation;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Where the home list's swipes go: a dismissible notification row swiped aside is dismissed.
 */
public final class SwipeDismiss extends ItemTouchHelper.SimpleCallback {

    private final AdapterHost host;

    public SwipeDismiss(AdapterHost host) {
        super(0, ItemTouchHelper.START | ItemTouchHelper.END);
        this.host = host;
    }

    @Override
    public int getSwipeDirs(RecyclerView list, RecyclerView.ViewHolder holder) {
        boolean dismissible = holder instanceof ViewHolders.NotificationRow && ((ViewHolders.NotificationRow) holder).entry.isDismissible;
        // Returning 0 turns off swiping for this holder, which keeps onSwiped's cast to
        // NotificationRow valid.
        return dismissible ? super.getSwipeDirs(list, holder) : 0;
    }

    @Override
    public boolean onMove(RecyclerView list, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        // No drag directions are enabled, so a move is never accepted.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        ((ViewHolders.NotificationRow) holder).entry.dismiss(host, false);
    }
}
