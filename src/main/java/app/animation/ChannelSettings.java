/*
 * Captures a notification's channel state from a listener Ranking as a value object. Equality over
 * all four fields lets two snapshots be compared or used as keys in a hash map.
 */
package app.animation;

import android.app.NotificationManager;
import android.os.Build;
import android.service.notification.NotificationListenerService.Ranking;

import java.util.Objects;

/**
 * What the system holds for a notification's channel when it is posted.
 */
public final class ChannelSettings {

    /** For a notification the system has no ranking for yet: an enabled channel of default importance. */
    public static final ChannelSettings DEFAULT = new ChannelSettings(true, false, NotificationManager.IMPORTANCE_DEFAULT, null);

    public final boolean enabled;
    /** True while Do Not Disturb keeps the notification quiet. */
    public final boolean silenced;
    public final int importance;
    public final String conversationId;

    public ChannelSettings(boolean enabled, boolean silenced, int importance, String conversationId) {
        this.enabled = enabled;
        this.silenced = silenced;
        this.importance = importance;
        this.conversationId = conversationId;
    }

    public ChannelSettings(Ranking ranking) {
        // enabled is false only for IMPORTANCE_NONE, and silenced is true when the ranking does
        // not match the current interruption filter. The conversation id is read only on API 30
        // and above when the ranking has a channel; otherwise it is null.
        this(ranking.getImportance() != NotificationManager.IMPORTANCE_NONE, !ranking.matchesInterruptionFilter(),
                ranking.getImportance(), Build.VERSION.SDK_INT >= 30 && ranking.getChannel() != null
                        ? ranking.getChannel().getConversationId() : null);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChannelSettings)) {
            return false;
        }
        ChannelSettings other = (ChannelSettings) o;
        // Objects.equals lets two null conversation ids match.
        return enabled == other.enabled && silenced == other.silenced && importance == other.importance
                && Objects.equals(conversationId, other.conversationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, silenced, importance, conversationId);
    }
}
