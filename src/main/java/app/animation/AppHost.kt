/*
 * Wraps the home activity for deferred start-up work. A HostScope delegates coroutines to the
 * activity and carries fresh app and home state, and startGate can be completed only once.
 */
package app.animation

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/** What the delayed start runs against: the home activity's scope and state, and the start's own deferred work. */
class AppHost(private val activity: HostActivity) {
    val scope = HostScope(activity)

    /** Opens when the home first shows. */
    val startGate = CompletableDeferred<Unit>()

    /**
     * True as soon as either flag is set, so an activity that is only finishing already counts.
     */
    val finished: Boolean
        get() = activity.isFinishing || activity.isDestroyed

    /** The start's deferred work: the home list is built anew, so apps installed meanwhile show. */
    fun onStart() = activity.refreshHome()
}

/** The activity's coroutine scope with the app and home state that delayed work reads. */
class HostScope(scope: CoroutineScope) : CoroutineScope by scope {
    /**
     * Each HostScope gets new state, so every AppHost starts with no observers and no shutdown
     * hook.
     */
    val appState = AppState()
    val homeState = HomeState()
}

class AppState {
    val lifecycleCallbacks = LifecycleCallbacks()
}

/** The tasks that wait on the activity's lifecycle. */
class LifecycleCallbacks {
    val observers: MutableSet<DelayedTask> = mutableSetOf()
}

class HomeState {
    /** Run once by the delayed start, when set. */
    var shutdownHook: Runnable? = null
}
