package app.animation;

/**
 * The launcher's feature switches.
 */
public final class LauncherFlags {

    /** Whether the launcher snoozes notifications (API 26 and up, the app's minimum). */
    public static boolean snoozeEnabled = true;
}
