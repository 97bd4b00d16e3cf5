/*
 * Holds DetailsEditSheet's callbacks as named classes. Each keeps the sheet and acts on its
 * fields: the name field's watcher, the undo button, the keyboard's Done action, the task that
 * loads the original name, and the ends of the fade, spin and exit animations. RenameDialog asks
 * for confirmation before it calls SheetItem.rename.
 */
package app.animation

import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import kotlinx.coroutines.CoroutineScope

/** Swaps the sheet's action and undo buttons as the name changes. */
class NameTextWatcher(private val sheet: DetailsEditSheet) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Runs after every edit, so the buttons follow typing and pasting alike.
     */
    override fun afterTextChanged(s: Editable?) = DetailsEditSheet.refreshButtons(sheet)
}

/** Done on the keyboard closes the sheet. */
class ImeDoneCallback(private val sheet: DetailsEditSheet) : () -> Unit {
    override fun invoke() = sheet.dismiss()
}

/** Undo puts the original name back in the field. */
class UndoClickListener(private val sheet: DetailsEditSheet) : View.OnClickListener {
    override fun onClick(v: View) = sheet.nameInput.setText(sheet.originalName)
}

/** Loads the item's original name, shows it as the field's hint and sets the buttons by it. */
class ReloadTask(private val sheet: DetailsEditSheet) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loaded first, so the hint and the button refresh that follow both see this value.
        sheet.originalName = sheet.item.originalName()
        sheet.nameInput.hint = sheet.originalName
        DetailsEditSheet.refreshButtons(sheet)
    }
}

/** Once the exit has played, the sheet leaves the screen. */
class DismissEnd(private val sheet: DetailsEditSheet) : Runnable {
    override fun run() = sheet.remove()
}

/** Once the action button has faded out, the undo button fades in. */
class ActionFadeEnd(private val sheet: DetailsEditSheet) : Runnable {
    override fun run() {
        // Only the undo button fades in here, because the action button's fade-out has already
        // ended.
        sheet.undoButton.animate().alpha(1f).setDuration(250L)
    }
}

/** Once the undo button has spun away, it is turned back and the action button fades in. */
class UndoRotateEnd(private val sheet: DetailsEditSheet) : Runnable {
    override fun run() {
        // Resetting the rotation lets the next spin start from zero.
        sheet.undoButton.rotation = 0f
        sheet.actionButton.animate().alpha(1f).setDuration(250L)
    }
}

/** Asks to rename the item; when confirmed, the name is stored (null: the item's own name comes back). */
class RenameDialog(host: AdapterHost, item: SheetItem, name: String?) {
    /**
     * The dialog is shown on construction; the instance itself keeps nothing.
     */
    init {
        val activity = host.requireActivity()
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.rename_to, name ?: item.originalName()))
            .setPositiveButton(android.R.string.ok) { _, _ -> item.rename(name) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
