/*
 * Writes every event to the Android log at info level under the Analytics tag. The companion gives
 * Java callers static entry points and also holds a suspending retry helper.
 */
package app.animation

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * The app's one event sink: every screen's events end here, written to the log.
 */
class Analytics {

    fun logEvent(event: String) {
        Log.i("Analytics", event)
    }

    companion object {
        @JvmStatic
        fun logEvent(analytics: Analytics, event: String) = analytics.logEvent(event)

        /** Logs that the activity shows a page. */
        @JvmStatic
        fun trackPageView(activity: HostActivity) =
            logEvent(activity.adapterHost.analytics, "page_view " + activity.javaClass.simpleName)

        /**
         * Runs the block up to three times, a second apart, until it returns; each failure is logged
         * and the last one ends in null.
         */
        suspend fun <T> retry(block: suspend () -> T): T? {
            for (attempt in 1..3) {
                try {
                    return block()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown at once, so a cancelled caller is neither retried
                    // nor made to wait.
                    throw e
                } catch (e: Exception) {
                    Log.w("Analytics", "attempt $attempt failed", e)
                }
                // No wait follows the third failure, so null comes back right after it.
                if (attempt < 3) delay(1000)
            }
            // To the caller, a block that itself returns null looks the same as three failures.
            return null
        }
    }
}
