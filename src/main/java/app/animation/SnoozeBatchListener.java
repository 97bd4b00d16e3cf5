/*
 * Watches the notification listener's shared preferences. When the low-priority batching key
 * changes, it snoozes that listener's snoozed notifications again. The constructor registers this
 * object itself, so the listener must already have non-null preferences.
 */
package app.animation;

import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;

import bitpit.launcher.notification.NotificationListener;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SnoozeBatchListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final Companion Companion = new Companion(null);

    public final NotificationListener notificationListener;

    public SnoozeBatchListener(NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
        // Registration happens during construction, so getPreferences throws NullPointerException
        // if the listener's preferences are still null.
        getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    public final SharedPreferences getPreferences() {
        SharedPreferences preferences  = notificationListener.sharedPreferences;
        Objects.requireNonNull(preferences);
        return preferences;
    }

    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences preferences, String key) {
        // The early return is needed because a switch on a null String throws
        // NullPointerException.
        if (key == null) {
            return;
        }
        switch (key) {
            // The new value is never read, so turning the key on and turning it off both trigger
            // snoozing.
            case "bitpit.launcher.key.BATCH_LOW_PRIORITY_NOTIFICATIONS":
                snoozeLowPriority();
                break;
            default:break;
        }

    }

    public final void snoozeLowPriority() {
        // Does nothing unless the global LauncherFlags.snoozeEnabled flag is set.
        if (!LauncherFlags.snoozeEnabled) {
            return;
        }
        StatusBarNotification[] snoozedNotifications = notificationListener.getSnoozedNotifications();
        // Goes over the array from getSnoozedNotifications and snoozes each entry by its key; an
        // empty array does nothing.
        for (StatusBarNotification notification : snoozedNotifications) {
            // Snooze it 100ms from now
            notificationListener.snoozeNotification(notification.getKey(), 100L);
        }
    }

    /**
     * Companion holds only a constructor, which ignores its marker argument.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
