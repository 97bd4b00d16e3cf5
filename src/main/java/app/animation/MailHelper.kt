/*
 * Builds a mailto ACTION_SENDTO intent, so mail apps handle it, with the body and any subject as
 * extras; NEW_TASK allows starting it from any context. When no app can take it, an error toast
 * shows.
 */
package app.animation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Writes mails through the user's mail app. */
object MailHelper {
    /** Opens a mail to the recipient with the body (and subject, when given). */
    fun sendMail(context: Context, body: String, recipient: String, subject: String?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$recipient"))
            .putExtra(Intent.EXTRA_TEXT, body)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            UiExtensions.showErrorToast(context, R.string.error, context, 0, e, null)
        }
    }
}
