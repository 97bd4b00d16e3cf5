/*
 * Each check is evaluated once, when the class loads, against the device's SDK_INT, so callers
 * read plain booleans.
 */
package app.animation;

import android.os.Build;

/**
 * Which platform features this device's API level has.
 */
public final class SdkCompat {
  /**
   * True from API 24, where LocaleList exists.
   */
  public static final boolean hasLocaleList = Build.VERSION.SDK_INT >= 24;
  /** PendingIntent.send with ActivityOptions. */
  public static final boolean canSendWithOptions = Build.VERSION.SDK_INT >= 23;
  /** Notification extra "android.isGroupConversation". */
  public static final boolean hasGroupConversationExtra = Build.VERSION.SDK_INT >= 28;
  /** Notification extra "android.conversationTitle". */
  public static final boolean hasConversationTitleExtra = Build.VERSION.SDK_INT >= 24;
}
