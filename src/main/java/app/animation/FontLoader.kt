/*
 * Keeps one TypefaceFactory, reachable by field or getter; getTypeface and create make the same
 * call, so base false with accent true gives Typeface.DEFAULT in bold.
 */
package app.animation

import android.graphics.Typeface

/** The app's fonts: one factory for every text that asks for the base or accent face. */
class FontLoader {
    @JvmField val factory = TypefaceFactory()
    val typefaceFactory: TypefaceFactory get() = factory

    class TypefaceFactory {
        /** The base face is the app's sans-serif, else the default; the accent is its bold style. */
        fun create(base: Boolean, accent: Boolean): Typeface =
            Typeface.create(if (base) Typeface.SANS_SERIF else Typeface.DEFAULT, if (accent) Typeface.BOLD else Typeface.NORMAL)

        fun getTypeface(base: Boolean, accent: Boolean): Typeface = create(base, accent)
    }
}
