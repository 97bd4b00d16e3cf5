/*
 * Wraps one posted status bar notification together with its channel settings and group members as
 * a list entry. The constructor reads the notification's flags, template, category and channel
 * importance once and stores the derived values in final fields: group-summary and dismissible
 * flags, a display mode and a priority level. Parsed content and the media check are built lazily
 * on first use. Equality, hashing and ordering are driven by the notification key and those
 * derived fields, and the bind methods fill a row holder from the lazy content. openIntent sends
 * the notification's intent, and dismiss cancels it through the static NotificationListener
 * instance.
 */
package app.animation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import bitpit.launcher.notification.NotificationListener;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChipEntry {
    /**
     * Template class names treated as supported; a notification with no template at all is
     * supported too, and any other template gets display mode 0.
     */
    public static final Set<String> richStyleNames;
    public static final Set<String> mutedCategories;
    public static final Set<Integer> priorityCodes;
    /**
     * Categories that keep an otherwise expandable entry at display mode 1 instead of 2.
     */
    public static final Set<String> conversationCategories = SetsKt.setOf(new String[]{"promo", "sys", "progress",
            "err", "service"});
    public final Context context;
    public final StatusBarNotification statusBarNotification;
    public final Notification notification;
    public final int priorityLevel;
    /**
     * The key's hash, computed once in the constructor so that hashCode and the quick reject in
     * hasSameKey avoid rehashing the key string.
     */
    public final int keyHash;
    // 0: unsupported template, 1: not expandable, 2: expandable, 3: messaging
    public final int displayMode;
    public Integer rank;
    public final Collection<GroupMember> groupMembers;
    public final String category;
    public final boolean isConversation;
    public boolean dismissable;
    public Long lastUpdated;
    public final ChannelSettings settings;
    public final String template;
    public final Bundle extras;
    public final ContentParser parsedContent;
    public final boolean isGroupSummary;
    public final boolean isDismissible;
    public final Lazy lazyIsMedia;
    public final Lazy lazyContent;
    /**
     * Holds at most one ChipState per entry; it is filled on demand by getOrCreateHolder.
     */
    public AtomicReference<ChipState> holderRef;

    public static final ChipEntry.CompanionHolder Companion = new ChipEntry.CompanionHolder(null);

    static {
        String[] notificationCategories = new String[5];
        notificationCategories[0] = "email";
        notificationCategories[1] = "call";
        notificationCategories[2] = "social";
        notificationCategories[3] = "event";
        notificationCategories[4] = "reminder";
        SetsKt.setOf(notificationCategories);
        richStyleNames = SetsKt.setOf(new String[]{"android.app.Notification$Style",
                "android.app.Notification$MessagingStyle", "android.app.Notification$BigTextStyle",
                "android.app.Notification$InboxStyle", "android.app.Notification$BigPictureStyle"});
        mutedCategories = SetsKt.setOf(new String[]{"social", "recommendation", "promo"});
        priorityCodes = SetsKt.setOf(new Integer[]{4, 5, 6, 13, 14, 15, 18});
    }

    public ChipEntry(Context context, StatusBarNotification statusBarNotification, ChannelSettings settings, Collection<GroupMember> groupMembers) {
        super();
        this.context = context;
        this.statusBarNotification = statusBarNotification;
        this.settings = settings;
        this.groupMembers = groupMembers;
        this.parsedContent = new ContentParser(this.statusBarNotification);
        this.notification = this.statusBarNotification.getNotification();
        this.extras = this.notification.extras;
        this.category = this.notification.category;
        this.template = this.extras.getString("android.template");
        // getKey reads statusBarNotification, so that field must be assigned before this line.
        this.keyHash = this.getKey().hashCode();
        boolean groupSummary;
        // The group-summary flag only counts when the notification also names a group.
        if (this.notification.getGroup() != null && (this.notification.flags & Notification.FLAG_GROUP_SUMMARY) == Notification.FLAG_GROUP_SUMMARY) {
            groupSummary = true;
        } else {
            groupSummary = false;
        }

        this.isGroupSummary = groupSummary;
        boolean dismissible;
        // The user cannot dismiss an ongoing notification.
        if ((this.notification.flags & Notification.FLAG_ONGOING_EVENT) == Notification.FLAG_ONGOING_EVENT) {
            dismissible = false;
        } else {
            dismissible = true;
        }

        this.isDismissible = dismissible;
        // Only the shown style names are accepted; any other template string, such as a media
        // style, is unsupported.
        boolean supportedTemplate = this.template == null || richStyleNames.contains(this.template);

        int mode;
        if (!supportedTemplate) {
            mode = 0;
        } else if (this.settings.enabled && !this.settings.silenced) {
            // Entries of minimum importance, ongoing ones, and entries whose channel is disabled
            // or silenced all fall back to mode 1.
            boolean minImportance = this.settings.importance == NotificationManager.IMPORTANCE_MIN;
            if (this.isDismissible && !minImportance) {
                // A channel conversation id or the "msg" category selects messaging mode 3.
                // Example: template null, channel enabled and not silenced, importance 3, not
                // ongoing, no conversation id, category "email" gives mode 2; category "progress"
                // gives mode 1; category "msg" gives mode 3.
                if (this.settings.conversationId == null && !Intrinsics.areEqual(this.category, "msg")) {
                    if (CollectionsKt.contains(conversationCategories, this.category)) {
                        mode = 1;
                    } else {
                        mode = 2;
                    }
                } else {
                    mode = 3;
                }
            } else {
                mode = 1;
            }
        } else {
            mode = 1;
        }

        this.displayMode = mode;
        // Kotlin's default lazy is synchronized, so the ContentData is built once, on the first
        // getContent call, from this fully constructed entry.
        this.lazyContent = LazyKt.lazy(new Function0() {

            public ContentData invoke() {
                return new ContentData(ChipEntry.this);
            }

        });
        this.holderRef = new AtomicReference<>();
        boolean conversation = false;
        // With category "msg" the flag stays false. Otherwise it is read from whichever
        // conversation extra the SdkCompat flags report as available, and it stays false if
        // neither is.
        if (!Intrinsics.areEqual(this.category, "msg")) {
            if (SdkCompat.hasGroupConversationExtra) {
                conversation = this.extras.getBoolean("android.isGroupConversation");
            } else if (SdkCompat.hasConversationTitleExtra) {
                conversation = this.extras.containsKey("android.conversationTitle");
            }
        }

        this.isConversation = conversation;
        // LazyThreadSafetyMode.NONE adds no locking, so concurrent first calls could each evaluate
        // this check. The check is true for a MediaStyle template, the "transport" category, a
        // media session extra, or the custom-view extra.
        this.lazyIsMedia = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {

            public Boolean invoke() {
                return Intrinsics.areEqual(ChipEntry.this.template,
                        "android.app.Notification$MediaStyle") || Intrinsics.areEqual(ChipEntry.this.category,
                        "transport") || ChipEntry.this.extras.get("android.mediaSession"
                ) != null || ChipEntry.this.extras.getBoolean("android.contains.customView", false);
            }
        });
        // Channel importance doubles as the primary sort key in comesBefore.
        this.priorityLevel = this.settings.importance;
    }

    /**
     * True for the same object or the same key; unlike isSameNotification, post time and settings
     * are ignored.
     */
    public final boolean isDuplicateOf(ChipEntry other) {
        boolean duplicate;
        if (this != other && !this.hasSameKey(other)) {
            duplicate = false;
        } else {
            duplicate = true;
        }

        return duplicate;
    }

    /**
     * Reads the lazy content, so the first call on an entry triggers its parsing.
     */
    public final void bindSubtext(ViewHolders.NotificationRow holder) {
        ContentLine subtextLine = this.getContent().subtext;
        CharSequence subtext;
        if (subtextLine != null) {
            subtext = subtextLine.getText();
        } else {
            subtext = null;
        }

        boolean isEmpty;
        if (subtext != null && subtext.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        // The separator and the subtext share visibility. An empty subtext counts as absent.
        holder.subtextSeparator.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
        TextView subtextView = holder.subtextView;
        if (!isEmpty) {
            subtextView.setVisibility(View.VISIBLE);
            subtextView.setText(subtext);
        } else {
            subtextView.setVisibility(View.GONE);
        }
    }

    public final boolean openIntent(AdapterHost host, View view) {
        // The content intent is preferred; the full-screen intent is tried only when no content
        // intent exists.
        PendingIntent pendingIntent = this.notification.contentIntent;
        if (this.notification.contentIntent == null) {
            pendingIntent = this.notification.fullScreenIntent;
        }

        boolean sent = false;
        if (pendingIntent != null) {
            try {
                // The option-taking send overload, with options from Animations for the tapped
                // view, is used only when SdkCompat allows it; otherwise a plain send is made.
                if (SdkCompat.canSendWithOptions) {
                    pendingIntent.send(this.context, 0, null, null, null, null, Animations.INSTANCE.getOptions(view));
                } else {
                    pendingIntent.send();
                }

                sent = true;
            } catch (PendingIntent.CanceledException e) {
                sent = false;
            }
        }

        if (sent) {
            // Dismissal of an auto-cancel entry is forced so that even a non-dismissible one is
            // cancelled after its intent was sent.
            if ((this.notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                this.dismiss(host, true);
            }
        } else {
            UiExtensions.showToast(this.context, R.string.notification_open_failed, this.context, Toast.LENGTH_SHORT);
        }

        return sent;
    }

    public final boolean isExpandable() {
        // Modes 2 and 3 are expandable; modes 0 and 1 are not.
        return this.displayMode > 1;
    }

    public final int notificationColor() {
        // The raw notification color is passed to ColorBlender with fixed arguments; resolveAccent
        // treats a result of 0 as having no color.
        return ColorBlender.INSTANCE.blendColor(this.notification.color, -1, true, 3.0);
    }

    /**
     * Stricter than hasSameKey: the same key must also have the same post time and equal channel
     * settings, so an update posted later under the same key counts as a different notification.
     */
    public final boolean isSameNotification(ChipEntry other) {
        boolean same = true;
        if (this != other) {
            if (this.hasSameKey(other)) {
                if (this.getPostTime() == other.getPostTime() && Intrinsics.areEqual(this.settings, other.settings)) {
                    return true;
                }
            }

            same = false;
        }

        return same;
    }

    /**
     * A new state is stored only if the slot is still empty when compareAndSet runs; otherwise the
     * stored state is returned.
     */
    public final ChipState getOrCreateHolder() {
        ChipState current = this.holderRef.get();
        ChipState state;
        if (current != null) {
            state = current;
        } else {
            state = new ChipState(this);
            // If another thread stored a state first, the state built here is dropped and the
            // stored one returned, so every caller gets the same instance.
            if (!this.holderRef.compareAndSet(null, state)) {
                state = this.holderRef.get();
            }
        }

        return state;
    }

    public final String getKey() {
        return this.statusBarNotification.getKey();
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (this != o) {
            if (o instanceof ChipEntry) {
                // Equality is by key alone, which keeps it consistent with hashCode returning
                // keyHash.
                return this.hasSameKey((ChipEntry) o);
            }

            equal = false;
        }

        return equal;
    }

    @Override
    public int hashCode() {
        return this.keyHash;
    }

    public final boolean hasSameKey(ChipEntry other) {
        boolean same;
        // Different hashes prove different keys; equal hashes still need the full string
        // comparison to rule out collisions.
        if (this.keyHash != other.keyHash) {
            same = false;
        } else {
            same = Intrinsics.areEqual(this.getKey(), other.getKey());
        }

        return same;
    }

    public final String getGroup() {
        return this.notification.getGroup();
    }

    /**
     * Returns true when this entry should be listed before other: higher importance first, then
     * the smaller sort key, then higher display mode, then the later when time. Example:
     * importance 4 vs 3 gives true; equal importance with sort keys "a" vs "b" gives true.
     */
    public final boolean comesBefore(ChipEntry other) {
        int result;
        if (this.priorityLevel != other.priorityLevel) {
            if (this.priorityLevel > other.priorityLevel) {
                result = 1;
            } else {
                result = 0;
            }

            return result != 0;
        } else {
            String sortKey = this.notification.getSortKey();
            String otherSortKey = other.notification.getSortKey();
            // The tie-breakers below are reached only when both entries have sort keys.
            if (sortKey != null && otherSortKey != null) {
                int comparison = sortKey.compareTo(otherSortKey);
                if (comparison != 0) {
                    if (comparison < 0) {
                        result = 1;
                    } else {
                        result = 0;
                    }

                    return result != 0;
                } else if (this.displayMode != other.displayMode) {
                    if (this.displayMode > other.displayMode) {
                        result = 1;
                    } else {
                        result = 0;
                    }

                    return result != 0;
                } else if (this.priorityLevel != other.priorityLevel) {
                    if (this.priorityLevel > other.priorityLevel) {
                        result = 1;
                    } else {
                        result = 0;
                    }

                    return result != 0;
                } else {
                    // Equal when times give false, so an entry never comes before one it fully
                    // ties with.
                    if (this.notification.when > other.notification.when) {
                        result = 1;
                    } else {
                        result = 0;
                    }

                    return result != 0;
                }
            } else {
                // An entry with a sort key comes before one without; when neither has one, the
                // result is false in both directions.
                return sortKey != null;
            }
        }
    }

    public final boolean isMessaging() {
        return this.displayMode == 3;
    }

    @Override
    public String toString() {
        // Built from the lazy content, so calling toString also triggers parsing.
        return this.getContent().heading + ": " + this.getContent().title + " - " + this.getContent().text;
    }

    /**
     * Without force, an ongoing entry is refused and the method returns false. With force,
     * cancellation is attempted anyway.
     */
    public final boolean dismiss(AdapterHost host, boolean force) {
        if (!this.isDismissible && !force) {
            return false;
        }

        // Throws NullPointerException when the host has no dismiss target, before the listener is
        // touched.
        Objects.requireNonNull(host.dismissTarget);
        Objects.requireNonNull(NotificationListener.Companion);
        NotificationListener listener = NotificationListener.instance;
        boolean dismissed = false;
        if (listener == null) {
            // Without a listener instance the failure is only logged, and the method returns
            // false.
            AppUtils.logThrowable(new IllegalStateException("Listener is null"), null, 1);
        } else {
            listener.checkConnected();
            try {
                // Cancel the group summary as well when dismissing a grouped child
                if (!this.isGroupSummary && this.getGroup() != null) {
                    // The active summary for this entry's group, as found by the listener, is
                    // cancelled before the child itself.
                    ChipEntry summary = listener.findActive(this);
                    if (summary != null) {
                        listener.cancelNotification(summary.getKey());
                    }
                }

                listener.cancelNotification(this.getKey());
            } catch (Exception e) {
                listener.handleCancelError(this);
                AppUtils.logThrowable(e, null, 1);
            }

            dismissed = true;
        }

        return dismissed;
    }

    public final long getPostTime() {
        return this.statusBarNotification.getPostTime();
    }

    public final void bindContent(ContentState bindingState, ViewHolders.NotificationRow holder) {
        ContentData content = this.getContent();
        CharSequence title = content.title;
        CharSequence text = content.text;
        this.bindSubtext(holder);
        // The title view shows the title from bindingState, while the content title goes to
        // textView below.
        holder.titleView.setText(bindingState.title);
        boolean titleEmpty;
        if (title != null && title.length() != 0) {
            titleEmpty = false;
        } else {
            titleEmpty = true;
        }

        boolean hasTitle;
        if (!titleEmpty) {
            hasTitle = true;
        } else {
            hasTitle = false;
        }

        // The body is shown only when the content text is non-empty.
        boolean hasBody = text.length() > 0;
        TextView textView = holder.textView;
        if (hasTitle) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
        } else {
            textView.setVisibility(View.GONE);
        }

        AppCompatTextView bodyView = holder.bodyView;
        int maxLines;
        if (hasBody) {
            bodyView.setVisibility(View.VISIBLE);
            // Messaging entries get three body lines and all other entries get one.
            if (this.isMessaging()) {
                maxLines = 3;
            } else {
                maxLines = 1;
            }

            // setMaxLines is skipped when the value is unchanged, because TextView.setMaxLines
            // requests a new layout.
            if (bodyView.getMaxLines() != maxLines) {
                bodyView.setMaxLines(maxLines);
            }

            bodyView.setText(text);
        } else {
            bodyView.setVisibility(View.GONE);
        }

    }

    /**
     * A fixed accent resource is used on request; otherwise the blended notification color is
     * used, with the default accent resource when that blend is 0.
     */
    public final int resolveAccent(boolean useFixedColor) {
        if (useFixedColor) {
            return ColorUtils.resolveColor(this.context, R.color.notification_accent_fixed);
        } else {
            int accentColor = this.notificationColor();
            if (accentColor == 0) {
                return ColorUtils.resolveColor(this.context, R.color.notification_accent);
            }
        }

        return this.notificationColor();
    }

    public final ContentData getContent() {
        return (ContentData) this.lazyContent.getValue();
    }

    public final boolean isMediaNotification() {
        return (Boolean) this.lazyIsMedia.getValue();
    }

    public static final class CompanionHolder {
        public CompanionHolder(DefaultConstructorMarker constructorMarker) {
        }
    }
}
