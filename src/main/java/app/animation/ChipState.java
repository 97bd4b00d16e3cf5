/*
 * Mutable holder shared by two writers: ChipPresenter writes the chips, reply choices, icon and
 * default background, and the row's bind writes the theme colours, so values persist from one bind
 * to the next. extraChips stays null when no action offers reply choices, and subtitle starts as
 * an empty string rather than null.
 */
package app.animation;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * The render state of one notification entry's chip row, kept across binds: its presenter fills
 * it from the entry, the row's bind fills the theme colours.
 */
public final class ChipState {

    public final ChipEntry entry;
    /** The theme the colours were resolved for; null before the first bind. */
    public Boolean darkTheme;
    public int textColor;
    public ColorStateList backgroundColor;
    public ColorStateList defaultBackgroundColor;
    public Drawable icon;
    public CharSequence dynamicText;
    public Drawable endIcon;
    public Drawable startIcon;
    public CharSequence subtitle = "";
    public List<ChipItem> chips;
    public ExtraChips extraChips;

    public ChipState(ChipEntry entry) {
        this.entry = entry;
    }
}
