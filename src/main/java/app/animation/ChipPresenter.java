/*
 * Turns a notification entry into the content of its chip row and the state the row binds from.
 * The constructor does the work once: it gets or creates the entry's ChipState, walks the actions
 * in order, and writes chips, reply choices, icon and a default background into that shared state,
 * which the row's bind later completes with theme colours. The remaining methods answer questions
 * about taps, refreshes, row identity and colours by asking the entry or the notification
 * listener.
 */
package app.animation;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.graphics.drawable.Drawable;
import android.view.View;

import bitpit.launcher.notification.NotificationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Presents a notification entry's actions as chips: fills the entry's ChipState with them, the
 * reply choices of its first action that takes a RemoteInput with choices (that action's chip
 * first), its small icon and its colours.
 */
public final class ChipPresenter {

    public final ChipEntry entry;
    public final Context context;
    /** Expandable entries get the expanded row. */
    public final boolean expanded;
    public final int id;
    public final AtomicReference<ChipState> stateRef;
    public final Content content;

    public ChipPresenter(ChipEntry entry) {
        this.entry = entry;
        this.context = entry.context;
        this.expanded = entry.isExpandable();
        this.id = entry.keyHash;
        // The holder is fetched or created first, since every step below writes into it.
        ChipState state = entry.getOrCreateHolder();
        this.stateRef = entry.holderRef;
        List<ChipItem> chips = new ArrayList<>();
        ExtraChips extraChips = null;
        Notification.Action[] actions = entry.notification.actions;
        // A null actions array becomes an empty one so the loop stays uniform. Only the first
        // action whose first RemoteInput has choices becomes the reply action and moves to the
        // front: actions [Mark read, Reply with choices, Quick reply with choices] give chips
        // [Reply, Mark read, Quick reply], and only Reply's choices are offered.
        for (Notification.Action action : actions != null ? actions : new Notification.Action[0]) {
            ChipItem chip = new ChipItem(action.title, load(action.getIcon()), action.actionIntent);
            RemoteInput[] inputs = action.getRemoteInputs();
            if (extraChips == null && inputs != null && inputs.length > 0 && inputs[0].getChoices() != null) {
                extraChips = new ExtraChips(action, inputs[0]);
                chips.add(0, chip);
            } else {
                chips.add(chip);
            }
        }
        // The content's extras are the reply choices, or an empty list when no action has any.
        this.content = new Content(chips, extraChips != null ? extraChips.names : Collections.emptyList());
        state.chips = chips;
        state.extraChips = extraChips;
        state.icon = load(entry.notification.getSmallIcon());
        // The loaded icon is untinted, so the next bind resolves the colours and the tint again.
        state.darkTheme = null;
        // The default background is this accent at alpha 0x26, which is 38 of 255, about 15%
        // opaque.
        int accent = entry.resolveAccent(false);
        state.defaultBackgroundColor = ColorStateList.valueOf(accent).withAlpha(0x26);
    }

    private Drawable load(Icon icon) {
        // A null icon stays null instead of failing; loading uses the entry's context.
        return icon != null ? icon.loadDrawable(context) : null;
    }

    /** A tap counts while the entry is still active. */
    public boolean canHandleClick(AdapterHost host, View view) {
        NotificationListener listener = NotificationListener.instance;
        // The listener is looked up at tap time, so a tap is refused once the listener is gone or
        // the entry has left its active list.
        return listener != null && listener.entries.contains(entry);
    }

    /** A row without state has nothing to refresh, unless forced. */
    public boolean shouldSkipRefresh(AdapterHost host, boolean force) {
        return !force && stateRef.get() == null;
    }

    public int resolveTextColor(boolean dark) {
        // Dark themes get white text; light themes get the entry's accent.
        return dark ? Color.WHITE : entry.resolveAccent(false);
    }

    /** The row's text when its state has no dynamic text: the posting app's name. */
    public DefaultState getDefaultState() {
        return new DefaultState(entry.getContent().heading);
    }

    public void bindViews(ItemAdapter.ChipViewHolder holder) {
        // The state is read without a null check, so the holder must be set before binding; the
        // colour is the one the row's bind stored.
        holder.titleView.setTextColor(stateRef.get().textColor);
    }

    /** The same notification key: the same row. */
    public boolean isSameAs(ChipPresenter other) {
        return entry.hasSameKey(other.entry);
    }

    /** The same post of the same notification. */
    public boolean hasSameIdentity(ChipPresenter other) {
        return entry.isSameNotification(other.entry);
    }

    /** Opens the entry (its content intent). */
    public void open(AdapterHost host) {
        entry.openIntent(host, null);
    }

    public static final class Content {
        public final List<ChipItem> chips;
        public final List<CharSequence> extras;

        public Content(List<ChipItem> chips, List<CharSequence> extras) {
            this.chips = chips;
            this.extras = extras;
        }
    }

    public static final class DefaultState {
        public final CharSequence staticText;

        public DefaultState(CharSequence staticText) {
            this.staticText = staticText;
        }
    }
}
