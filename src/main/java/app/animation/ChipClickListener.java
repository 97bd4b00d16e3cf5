/*
 * Holds the chip's item and presenter. On a tap it sends the item's PendingIntent with the
 * presenter's context, code 0 and no extra intent. A cancelled intent is passed to
 * AppUtils.logThrowable rather than thrown out of the click.
 */
package app.animation;

import android.app.PendingIntent;
import android.view.View;

/**
 * Sends the notification action of a tapped chip.
 */
public final class ChipClickListener implements View.OnClickListener {

    private final ChipPresenter presenter;
    private final ChipItem item;

    public ChipClickListener(ChipPresenter presenter, ChipItem item, ChipState state, AdapterHost host) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            item.intent.send(presenter.context, 0, null);
        } catch (PendingIntent.CanceledException e) {
            AppUtils.logThrowable(e, null, 1);
        }
    }
}
