/*
 * Builds an item details sheet with two icon lists, the item's icon, an editable name field and an
 * action button that trades places with an undo button. The root is kept at a Y position computed
 * from the anchor's Y and its own height, on layout changes, on position updates and on global
 * layout. The first time the name field gains focus it installs a text watcher, an IME done
 * handler and an undo listener, and starts ReloadTask. On dismiss, a changed name opens a
 * RenameDialog before the frame and backdrop animate out.
 */
package app.animation

import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bitpit.launcher.ui.MaxLinearLayout
import kotlinx.coroutines.launch

class DetailsEditSheet(host: AdapterHost, args: SheetArgs) : BaseSheet<SheetArgs>(host, args, R.layout.sheet_edit_details) {

    val clearButton: ImageView = root.findViewById(R.id.sheet_options_clear)
    val nameInput: EditText = root.findViewById(R.id.sheet_options_name)
    val actionButton: View = root.findViewById(R.id.sheet_options_action)
    val undoButton: View = root.findViewById(R.id.sheet_options_undo)
    val presenter: SheetPresenter = args.presenter
    val item: SheetItem = presenter.item()
    /**
     * refreshButtons compares the name field's text against this value; it starts empty.
     */
    var originalName = ""
    /**
     * Holds the state from the last refreshButtons call, so the buttons only swap when the state
     * actually flips.
     */
    var hasChanges = false
    /**
     * Set on the first focus gain, so listeners are added only once; dismiss also uses it to skip
     * the rename check if the field was never focused.
     */
    var watchingText = false

    init {
        // Both lists use the same adapter type and differ only in the lastIcon flag.
        val iconGrid = container.findViewById<RecyclerView>(R.id.sheet_options_grid_1)!!
        iconGrid.adapter = IconAdapter(
                host, this, args,
                lastIcon = false
        )
        iconGrid.layoutManager = LinearLayoutManager(iconGrid.context)
        val lastIconGrid = container.findViewById<RecyclerView>(R.id.sheet_options_grid_2)!!
        lastIconGrid.adapter = IconAdapter(
                host, this, args,
                lastIcon = true
        )
        lastIconGrid.layoutManager = LinearLayoutManager(lastIconGrid.context)

        container.visibility = View.VISIBLE
        root.visibility = View.VISIBLE
        (root as MaxLinearLayout).maxHeight = host.layout.maxHeight()

        val editable = item.isEditable

        // The icon loads asynchronously in the host's scope and is applied when the load
        // completes.
        host.launch {
            clearButton.setImageDrawable(item.loadIcon())
        }

        // Non-editable items get no clear listener, so tapping the clear button does nothing.
        if (editable) {
            val clearIconName = "details_edit_icon"
            clearButton.setOnClickListener {
                // The selection is emptied before the editor reloads the item.
                host.selection.items.clear()
                host.editor.reload(item)
                Analytics.logEvent(host.tracker, clearIconName)
            }
        }

        val linked = item is LinkedItem
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the row does not
        // shift.
        actionButton.visibility = if (linked) View.VISIBLE else View.INVISIBLE
        if (linked) {
            actionButton.setOnClickListener {
                item.openIn(
                        host,
                        AppUtils.getScreenBounds(it),
                        Animations.scaleFor(it)
                )
            }
        }

        // Any resize, such as a new max height, would otherwise leave the sheet at a Y that no
        // longer fits its height.
        root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val targetY = host.layout.positionFor(args.anchor.y, (root as MaxLinearLayout).height).toFloat()
            (root as MaxLinearLayout).y = targetY
        }

        nameInput.setText(item.name)
        nameInput.typeface = host.fontProvider.typefaceFactory.create(
                base = true,
                accent = true
        )
        // Without focus, the focus listener never installs the text, IME and undo handlers for
        // non-editable items.
        nameInput.isClickable = editable
        nameInput.isFocusable = editable
        nameInput.setRawInputType(InputType.TYPE_CLASS_TEXT)
        nameInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Focus can be gained many times, but the handlers and ReloadTask run only on the
                // first gain.
                if (!watchingText) {
                    // Listen for changes
                    watchingText = true
                    nameInput.addTextChangedListener(NameTextWatcher(this))

                    // Listen for the IME done action
                    AppUtils.setOnImeAction(nameInput, EditorInfo.IME_ACTION_DONE, ImeDoneCallback(this))

                    // Listen for undo
                    undoButton.setOnClickListener(UndoClickListener(this))

                    scope.launch(block = ReloadTask(this))
                }
            } else {
                // peekDecorView can return null, in which case the keyboard is left alone.
                val windowToken = host.requireActivity().window.peekDecorView()?.windowToken
                if (windowToken != null) {
                    host.inputMethodManager().hideSoftInputFromWindow(windowToken, 0)
                }
            }
        }
    }

    override fun dismiss() {
        if (watchingText) {
            val text = nameInput.text.toString()
            // A rename is offered only if the text differs from the item's current name.
            if (text != item.name) {
                // An empty text, or one equal to the hint, is passed as null. For example,
                // clearing the field gives "" and so null.
                RenameDialog(host, item, text.takeIf { it != "" && text != nameInput.hint })
                Analytics.logEvent(host.tracker, "details_rename")
            }
        }
        // The frame fades and shrinks to 90% over 100 ms; a null frame skips this step.
        frame?.animate()
                ?.alpha(0f)
                ?.scaleY(0.9f)?.scaleX(0.9f)
                ?.setInterpolator(Animations.fadeInterpolator)
                ?.setDuration(100L)
        dismissing = true
        frame?.callbacks?.remove(this@DetailsEditSheet)
        // DismissEnd runs only after the backdrop's exit animation finishes.
        Animations.animateOut(backdrop).withEndAction(DismissEnd(this))
    }

    override fun updatePosition(position: SheetPosition) {
        (root as MaxLinearLayout).maxHeight = host.layout.maxHeight()
        // The max height is reapplied before reading the height, so the Y matches the current
        // limit.
        val targetY = host.layout.positionFor(args.anchor.y, (root as MaxLinearLayout).height).toFloat()
        (root as MaxLinearLayout).y = targetY
    }

    override fun onGlobalLayout() {
        super.onGlobalLayout()

        val targetY = host.layout.positionFor(args.anchor.y, root.height).toFloat()
        root.y = targetY

        frame?.run {
            scaleX = 0.8f
            scaleY = 0.8f
            alpha = 0f

            // The vertical pivot sits at the anchor, so the sheet grows out of it; a 400 px wide
            // frame scales around x = 200.
            pivotX = width / 2f
            pivotY = args.anchor.y.toFloat()
            animate()
                    .scaleY(1f)
                    .scaleX(1f)
                    .alpha(1f)
                    .setInterpolator(Animations.overshootInterpolator)
                    .setDuration(300L)
        }
    }

    companion object {
        /** Swaps the action and undo buttons when the name starts or stops differing from the original one. */
        @JvmStatic
        fun refreshButtons(sheet: DetailsEditSheet) {
            val hasChanges = sheet.nameInput.text.toString() != sheet.originalName

            // Typing more characters into an already changed name does not restart the fade.
            if (sheet.hasChanges != hasChanges) {
                sheet.hasChanges = hasChanges
                if (hasChanges) {
                    // Clickability swaps at once, before the fade, so taps during the animation go
                    // to the button being shown.
                    sheet.actionButton.isClickable = false
                    sheet.undoButton.isClickable = true
                    sheet.actionButton.animate()
                            .alpha(0f)
                            .setDuration(250L)
                            .setInterpolator(Animations.fadeInterpolator)
                            .withEndAction(ActionFadeEnd(sheet))
                } else {
                    sheet.actionButton.isClickable = true
                    sheet.undoButton.isClickable = false
                    // The undo button spins one full turn backwards while it fades out.
                    sheet.undoButton.animate()
                        .setDuration(250L)
                        .alpha(0f)
                        .rotation(-360f)
                        .setInterpolator(Animations.fadeInterpolator)
                        .withEndAction(UndoRotateEnd(sheet))
                }
            }
        }
    }
}
