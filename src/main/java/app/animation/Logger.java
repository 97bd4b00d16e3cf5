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
    return "WM-" + tag;
  }

  public void debug(String tag, String message) {
    Log.d(tag, message);
  }

  public static void log(Throwable throwable, String message) {
    Log.e(TAG, message, throwable);
  }
}
