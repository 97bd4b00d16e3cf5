/*
 * Exercises the edit sheet that a long press on the first home row opens. It checks that a rename
 * shows on the row and that an empty name brings back the app's label. It also checks that undo
 * restores the original name, and that the action button shows for the app row but not for an item
 * built in the test.
 */
package app.animation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetailsEditSheetTest {

    final HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();

    /** Long-presses the app row and focuses the sheet's name field. */
    EditText open() {
        ((RecyclerView) host.findViewById(R.id.list)).getChildAt(0).performLongClick();
        EditText name = host.findViewById(R.id.sheet_options_name);
        name.requestFocus();
        // The looper is drained so that work the sheet posts while opening has run before the
        // field is used.
        shadowOf(getMainLooper()).idle();
        return name;
    }

    /**
     * Types the text, presses Done, confirms the dialog that follows, then advances one second of
     * looper time and returns the first home row's text as it shows after the rename.
     */
    String renameTo(String text) {
        EditText name = open();
        name.setText(text);
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // This expects the Done action to have shown an AlertDialog; its positive button is what
        // the next step clicks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return HostActivityTest.homeRows(host).get(0);
    }

    @Test
    public void renameShowsOnTheRow() {
        assertEquals("Jot", renameTo("Jot"));
    }

    @Test
    public void emptyNameResetsToTheLabel() {
        renameTo("Jot");
        // The first rename leaves "Jot"; an empty name then brings back "Launcher", the label of
        // the app in the first row.
        assertEquals("Launcher", renameTo(""));
    }

    @Test
    public void undoRestoresTheOriginalName() {
        renameTo("Jot");
        EditText name = open();
        name.setText("Pad");
        host.findViewById(R.id.sheet_options_undo).performClick();
        // Undo brings back "Launcher", not the earlier rename "Jot" or the typed "Pad".
        assertEquals("Launcher", name.getText().toString());
    }

    @Test
    public void actionShowsOnlyForLinkedItems() {
        open();
        assertEquals(View.VISIBLE, host.findViewById(R.id.sheet_options_action).getVisibility());
        SheetItem note = new SheetItem() {
            public String getName() { return "Note"; }
            public boolean isEditable() { return true; }
            public Drawable loadIcon() { return null; }
            public String originalName() { return "Note"; }
            public void rename(String name) { }
        };
        // The sheet is built directly from the test item and never shown; only its action button's
        // visibility is read.
        DetailsEditSheet sheet = new DetailsEditSheet(host.adapterHost, new SheetArgs(() -> note, new Point()));
        assertEquals(View.INVISIBLE, sheet.getActionButton().getVisibility());
    }
}
