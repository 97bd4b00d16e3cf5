/*
 * When constructed, each sheet adds a translucent backdrop and then a SheetFrame holding its
 * inflated layout to the activity's content view. remove cancels the sheet's MainScope and takes
 * both views away. The frame passes each size change to its registered sheets, and SheetLayout
 * clamps a sheet's top below the anchor.
 */
package app.animation

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * A sheet over the activity: a dimmed backdrop, which dismisses it when tapped, under a frame
 * that holds the sheet's layout ([root]).
 */
abstract class BaseSheet<T>(val host: AdapterHost, val args: T, @LayoutRes layoutRes: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Needs the host's context to be an Activity, since requireActivity casts it.
     */
    private val parent: ViewGroup = host.requireActivity().findViewById(android.R.id.content)
    val scope = MainScope()
    var dismissing = false
    val backdrop = View(parent.context)
    var frame: SheetFrame? = SheetFrame(parent.context)
    val root: View = LayoutInflater.from(parent.context).inflate(layoutRes, frame, false)
    val container: View = root

    init {
        backdrop.setBackgroundColor(0x66000000)
        backdrop.setOnClickListener { if (!dismissing) dismiss() }
        frame!!.addView(root)
        frame!!.callbacks.add(this)
        frame!!.viewTreeObserver.addOnGlobalLayoutListener(this)
        // The views are added in this order so the frame draws above the backdrop and receives
        // touches first.
        parent.addView(backdrop)
        parent.addView(frame)
    }

    abstract fun dismiss()

    /** Called when the area the sheet is placed in changes size. */
    abstract fun updatePosition(position: SheetPosition)

    /** The sheet's first layout; later layouts do not call it again. */
    override fun onGlobalLayout() {
        frame?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    /** Takes the sheet off the screen, once its exit has played. */
    fun remove() {
        scope.cancel()
        parent.removeView(backdrop)
        parent.removeView(frame)
        frame = null
    }
}

/** Holds a sheet's layout and tells its sheets when its size changes. */
class SheetFrame(context: Context) : FrameLayout(context) {
    val callbacks: MutableList<BaseSheet<*>> = ArrayList()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Iterates a copy, so a sheet may change callbacks during updatePosition without a
        // ConcurrentModificationException.
        callbacks.toList().forEach { it.updatePosition(SheetPosition(w, h)) }
    }
}

/** The size of the area a sheet is placed in. */
class SheetPosition(val width: Int, val height: Int)

/** What a sheet opens with: who provides its item, and where that item shows (the anchor). */
class SheetArgs(val presenter: SheetPresenter, val anchor: Point)

/** Provides the item a sheet edits. */
fun interface SheetPresenter {
    fun item(): SheetItem
}

/** Where sheets go: at most three quarters of the activity's height, from the anchor down but kept inside. */
class SheetLayout(private val host: AdapterHost) {
    private fun height() = host.requireActivity().findViewById<View>(android.R.id.content).height

    /**
     * Uses integer math, so a 1000-pixel content view gives 750; the height is read on every call
     * and is 0 before layout.
     */
    fun maxHeight() = height() * 3 / 4

    /**
     * With content 1000, sheet 300 and anchor 900, the top is 700. A sheet taller than the content
     * makes the upper bound negative, so the lower bound wins and the top is 0.
     */
    fun positionFor(anchorY: Int, height: Int) = anchorY.coerceAtMost(height() - height).coerceAtLeast(0)
}
