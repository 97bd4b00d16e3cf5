/*
 * Shows a one-button alert. The caller's block fills a fresh Builder with string resource ids, and
 * showDialog passes those ids to AlertDialog.Builder.
 */
package bitpit.launcher.dialog

import android.app.AlertDialog
import android.content.Context

/** Shows the app's plain dialogs: a title, a message and one button that closes the dialog. */
class DialogManager(@JvmField var context: Context) {

    class Builder {
        var title = 0
        var message = 0
        var button = 0

        fun title(resId: Int) { title = resId }
        fun message(resId: Int) { message = resId }
        fun button(resId: Int) { button = resId }
    }

    fun showDialog(build: (Builder) -> Unit) {
        val builder = Builder().also(build)
        // With a null click listener the positive button still closes the dialog, because
        // AlertDialog dismisses itself by default.
        AlertDialog.Builder(context)
            .setTitle(builder.title)
            .setMessage(builder.message)
            .setPositiveButton(builder.button, null)
            .show()
    }
}
