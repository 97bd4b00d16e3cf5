package app.animation

import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import android.view.View

/** The launch animations of the activities the app starts. */
object Animations {

    /** Reveals the started activity from the bounds of the tapped view; none without a view. */
    fun getOptions(view: View?): Bundle? =
        view?.let { ActivityOptions.makeClipRevealAnimation(it, 0, 0, it.width, it.height).toBundle() }

    /** Fades the started activity in. */
    fun makeOptions(context: Context): Bundle =
        ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
}
