/*
 * Caps the height that LinearLayout's own measuring may use and leaves the width spec as given.
 */
package bitpit.launcher.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout that never grows taller than [maxHeight]. */
class MaxLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var maxHeight = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(heightMeasureSpec)
        // The height is always measured AT_MOST the cap. With an EXACTLY 800 spec and maxHeight
        // 500, the layout gets at most 500. An UNSPECIFIED spec uses maxHeight alone.
        val limit = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxHeight else minOf(size, maxHeight)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST))
    }
}
