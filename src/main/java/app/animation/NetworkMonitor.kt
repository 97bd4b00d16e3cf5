/*
 * Reports connectivity from ConnectivityManager and lets a coroutine suspend until a default
 * network becomes available.
 */
package app.animation

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The device's network: whether it is online, and a wait until it is. */
class NetworkMonitor(context: Context) {
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)

    /**
     * A null active network counts as offline.
     */
    @Suppress("DEPRECATION")
    fun isOnline() = connectivity.activeNetworkInfo?.isConnected == true

    /** Returns at once when online, else when a network becomes available. */
    suspend fun awaitConnection() {
        if (isOnline()) return
        suspendCancellableCoroutine { cont ->
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // Unregistering on the first callback makes it fire once; isActive skips
                    // resuming a coroutine that is already cancelled.
                    connectivity.unregisterNetworkCallback(this)
                    if (cont.isActive) cont.resume(Unit)
                }
            }
            connectivity.registerDefaultNetworkCallback(callback)
            // Cancelling the wait unregisters the callback, so none stays registered after the
            // coroutine ends.
            cont.invokeOnCancellation { connectivity.unregisterNetworkCallback(callback) }
        }
    }
}
