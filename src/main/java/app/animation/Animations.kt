package app.animation

import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import android.view.View

/** Launch animations for activities started from the app. */
object Animations {
    /** Scales the new activity up from the view; null when the view has no size yet. */
    fun getOptions(view: View): Bundle? =
        if (view.width == 0 || view.height == 0) null
        else ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.width, view.height).toBundle()

    /** Fades the new activity in. */
    fun makeOptions(context: Context): Bundle =
        ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
}
