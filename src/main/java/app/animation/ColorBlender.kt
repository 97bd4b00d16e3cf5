/*
 * Finds the smallest blend toward black or white, in steps of 0.05, that lets an accent colour
 * reach the asked contrast ratio against a background.
 */
package app.animation

import android.graphics.Color
import androidx.core.graphics.ColorUtils as Colors

/** Accent colours that stay readable on a background. */
object ColorBlender {

    /**
     * The colour, made opaque and blended toward black (darken) or white until it has at least the
     * given contrast ratio against the background; 0 (no colour) stays 0.
     */
    fun blendColor(color: Int, background: Int, darken: Boolean, minContrast: Double): Int {
        if (color == 0) return 0
        // Forces full alpha, so 0x80336699 blends as 0xFF336699.
        val opaque = color or (0xFF shl 24)
        val target = if (darken) Color.BLACK else Color.WHITE
        var ratio = 0f
        var blended = opaque
        // Ends at ratio 1, where the result is pure black or white even if that still misses
        // minContrast; the background must be opaque, as calculateContrast throws otherwise.
        while (Colors.calculateContrast(blended, background) < minContrast && ratio < 1f) {
            ratio = minOf(1f, ratio + 0.05f)
            blended = Colors.blendARGB(opaque, target, ratio)
        }
        return blended
    }
}
