/*
 * Holds the action and its RemoteInput, with the choices as a fixed-size list backed by the
 * choices array; getChoices must not be null, which ChipPresenter checks first.
 */
package app.animation;

import android.app.Notification;
import android.app.RemoteInput;

import java.util.Arrays;
import java.util.List;

/**
 * The reply choices of a notification action that takes a RemoteInput, shown as extra chips.
 */
public final class ExtraChips {

    public final Notification.Action action;
    public final RemoteInput remoteInput;
    public final List<CharSequence> names;

    public ExtraChips(Notification.Action action, RemoteInput remoteInput) {
        this.action = action;
        this.remoteInput = remoteInput;
        this.names = Arrays.asList(remoteInput.getChoices());
    }
}
