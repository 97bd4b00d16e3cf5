package app.animation;

import android.util.Log;

/**
 * The app's log.
 */
public final class Logger {
  private static final String TAG = "Launcher";

  public static void log(Throwable throwable, String message) {
    Log.e(TAG, message, throwable);
  }
}
