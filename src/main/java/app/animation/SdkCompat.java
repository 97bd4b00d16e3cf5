package app.animation;

import android.os.Build;

/**
 * Which platform features this device's API level has.
 */
public final class SdkCompat {
  public static final boolean hasLocaleList = Build.VERSION.SDK_INT >= 24;
}
