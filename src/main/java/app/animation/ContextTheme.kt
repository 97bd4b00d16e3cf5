/*
 * Reads the night bits of the configuration's uiMode; an undefined night mode counts as light.
 */
package app.animation

import android.content.Context
import android.content.res.Configuration

/** The theme a context shows. */
class ContextTheme {
    companion object {
        /** Whether the context's configuration is in night mode. */
        fun isDarkTheme(context: Context): Boolean =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
