/*
 * One shared instance plus static helpers over android.util.Log: errors log under the "Launcher"
 * tag, and debug lines under the caller's tag.
 */
package app.animation;

import android.util.Log;

/**
 * The app's log.
 */
public final class Logger {
  private static final String TAG = "Launcher";
  private static final Logger INSTANCE = new Logger();

  public static Logger get() {
    return INSTANCE;
  }

  public static String tagWithPrefix(String tag) {
    // Example: "Sync" becomes "WM-Sync".
    return "WM-" + tag;
  }

  public void debug(String tag, String message) {
    Log.d(tag, message);
  }

  public static void log(Throwable throwable, String message) {
    Log.e(TAG, message, throwable);
  }

  /** log with the message defaulted (bit 2 of defaultsMask) to none. */
  public static void log$default(Throwable throwable, String message, int defaultsMask) {
    // A mask of 2 or 3 logs a null message, while a mask of 1 keeps the message.
    log(throwable, (defaultsMask & 2) != 0 ? null : message);
  }
}
