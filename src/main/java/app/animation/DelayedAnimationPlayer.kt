/*
 * Waits 600 ms without blocking, then loads the holder's animation into the lottieIntro view and
 * plays it.
 */
package app.animation

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.delay

suspend fun playDelayedAnimation(holder: AnimationHolder, rootView: View) {
    // If the calling coroutine is cancelled during this wait, nothing below runs.
    delay(600L)
    rootView.findViewById<LottieAnimationView>(R.id.lottieIntro).apply {
        setAnimation(holder.animation)
        playAnimation()
    }
}
