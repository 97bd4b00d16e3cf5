/*
 * Contract for putting work off by a number of milliseconds, or cancelling it.
 */
package app.animation

/** Work that the start puts off for a while. */
interface DelayedTask {
    fun schedule(millis: Long)
    fun cancel()
}
