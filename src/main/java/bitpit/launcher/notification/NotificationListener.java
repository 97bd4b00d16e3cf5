/*
 * Mirrors the system's active notifications into the entries list and announces each change
 * through the static onChange hook. On connection it reloads everything from
 * getActiveNotifications. Each post goes through put, which rebuilds an entry with its ranking
 * settings and group siblings before a sorted insert, and removals match by key. The static
 * instance is how other code reaches the connected listener, and checkConnected uses it to decide
 * whether to ask for a rebind.
 */
package bitpit.launcher.notification;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.animation.ChannelSettings;
import app.animation.ChipEntry;
import app.animation.GroupMember;
import app.animation.SnoozeBatchListener;
import bitpit.launcher.core.LauncherApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's notification listener: keeps the active notifications as entries, one per key, in
 * the order of ChipEntry.comesBefore. The system calls it on the main thread.
 */
public class NotificationListener extends NotificationListenerService {

    public static final Companion Companion = new Companion();
    /** The listener while the system has it connected, else null. */
    public static NotificationListener instance;
    /** Runs after each change of the entries of the connected listener. */
    public static Runnable onChange;

    public SharedPreferences sharedPreferences;
    public SnoozeBatchListener snoozeBatchListener;
    public final List<ChipEntry> entries = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads the preferences from the AppComponent that LauncherApplication.onCreate built; the
        // platform runs that method before any service's onCreate.
        sharedPreferences = ((LauncherApplication) getApplication()).appComponent.preferences;
        snoozeBatchListener = new SnoozeBatchListener(this);
    }

    @Override
    public void onListenerConnected() {
        instance = this;
        // The list is cleared before reloading, so entries from an earlier connection are not kept
        // next to fresh ones.
        entries.clear();
        StatusBarNotification[] active = getActiveNotifications();
        // A null array leaves the list empty, but onChange still runs.
        if (active != null) {
            for (StatusBarNotification notification : active) {
                put(notification);
            }
        }
        changed();
    }

    @Override
    public void onListenerDisconnected() {
        instance = null;
        entries.clear();
        changed();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        put(notification);
        changed();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        // Removals match on the notification key alone, so every entry with that key is removed.
        entries.removeIf(entry -> entry.getKey().equals(notification.getKey()));
        changed();
    }

    private void put(StatusBarNotification notification) {
        // Group members are the other current entries that share this notification's group key;
        // the notification itself is left out by its key.
        List<GroupMember> members = new ArrayList<>();
        for (ChipEntry entry : entries) {
            if (entry.statusBarNotification.getGroupKey().equals(notification.getGroupKey()) && !entry.getKey().equals(notification.getKey())) {
                members.add(new GroupMember(entry.getKey()));
            }
        }
        Ranking ranking = new Ranking();
        RankingMap rankings = getCurrentRanking();
        // Falls back to ChannelSettings.DEFAULT when there is no ranking map or it holds no
        // ranking for this key.
        ChannelSettings settings = rankings != null && rankings.getRanking(notification.getKey(), ranking)
                ? new ChannelSettings(ranking) : ChannelSettings.DEFAULT;
        ChipEntry entry = new ChipEntry(this, notification, settings, members);
        // Drops an earlier entry equal to the new one before inserting, so a repost does not leave
        // two rows.
        entries.remove(entry);
        int index = 0;
        // Finds the first entry that the new one comes before. For example, with [A, B] and a C
        // that comes before B but not before A, the loop stops at index 1 and the list becomes [A,
        // C, B]. A new entry that ties with existing ones goes after them.
        while (index < entries.size() && !entry.comesBefore(entries.get(index))) {
            index++;
        }
        entries.add(index, entry);
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    /** Asks the system to bind the listener again when it is not connected. */
    public void checkConnected() {
        if (instance != this) {
            requestRebind(new ComponentName(this, NotificationListener.class));
        }
    }

    /** The active group summary of the entry's group, or null. */
    public ChipEntry findActive(ChipEntry entry) {
        for (ChipEntry active : entries) {
            if (active.isGroupSummary && active.statusBarNotification.getGroupKey().equals(entry.statusBarNotification.getGroupKey())) {
                return active;
            }
        }
        return null;
    }

    /** A cancel that failed leaves the notification active: its row shows again. */
    public void handleCancelError(ChipEntry entry) {
        changed();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
