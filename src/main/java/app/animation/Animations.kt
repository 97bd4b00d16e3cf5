/*
 * Holds one app-wide interpolator of each kind and builds ActivityOptions bundles that either
 * scale a new activity up from a view's full bounds or cross-fade with the platform's fade
 * animations. The zero-size check returns null for an unmeasured view, and a null bundle leaves
 * the default transition. animateOut does not start the animator itself; a ViewPropertyAnimator
 * starts on the next frame, so the caller's additions must be made right away.
 */
package app.animation

import android.animation.TimeInterpolator
import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator

/** The app's shared animation curves and launch animations. */
object Animations {
    /**
     * Shared by every fade this object makes, including the 200 ms fade in animateOut.
     */
    val fadeInterpolator: TimeInterpolator = DecelerateInterpolator()
    val overshootInterpolator: TimeInterpolator = OvershootInterpolator()

    /** Scales the new activity up from the view; null without a view or while it has no size yet. */
    fun getOptions(view: View?): Bundle? =
        if (view == null || view.width == 0 || view.height == 0) null
        else ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.width, view.height).toBundle()

    /** Fades the new activity in. */
    fun makeOptions(context: Context): Bundle =
        ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()

    /** Options that start an activity growing out of the view: the same scale-up as getOptions. */
    fun scaleFor(view: View): Bundle? = getOptions(view)

    /** Fades the view out; the caller adds what happens at the end. */
    fun animateOut(view: View): ViewPropertyAnimator =
        view.animate().alpha(0f).setDuration(200L).setInterpolator(fadeInterpolator)
}
