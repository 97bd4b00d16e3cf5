/*
 * Holds the JSON media type, parsed once when the object is first used.
 */
package app.animation

import okhttp3.MediaType.Companion.toMediaType

/** What the calls to the app's backend share. */
object ServerApi {
    val jsonMediaType = "application/json; charset=utf-8".toMediaType()
}
