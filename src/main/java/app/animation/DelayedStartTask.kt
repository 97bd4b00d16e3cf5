/*
 * Runs a one-shot delayed start: after the delay it removes itself from lifecycle observers, runs
 * any shutdown hook, then waits on the start gate and calls onStart unless the host finished.
 */
package app.animation

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedStartTask(val host: AppHost) : DelayedTask {
  var started = false

  override fun schedule(millis: Long) {
    // Calls after the first return here, so each instance launches at most one coroutine.
    if (started) return
    started = true
    host.scope.launch {
      delay(millis)
      host.scope
          .appState
          .lifecycleCallbacks
          .observers
          .remove(this@DelayedStartTask)

      host.scope
          .homeState
          .shutdownHook
          ?.run()

      if (!host.finished) {
        host.startGate.await()
        host.onStart()
      }
    }
  }

  override fun cancel() {}
}
