/*
 * Holds one preference row's data in public fields that Row.add reads when it builds the row. The
 * key is fixed at construction, while the texts, icon and listener may be set afterwards.
 */
package app.animation;

/**
 * One row of a preference screen: icon, title and summary; a tap calls its listener.
 */
public class PrefItem {

    /** Hears a tap on the item's row. */
    public interface OnClickListener {
        boolean onItemClick(PrefItem item, Row.Holder holder);
    }

    public final String key;
    public int titleRes;
    public int summaryRes;
    public int iconRes;
    /** Shown in place of titleRes when set. */
    public String title;
    /** Shown after the summaryRes text, with its spans. */
    public CharSequence summaryText;
    public OnClickListener listener;

    public PrefItem(String key) {
        this.key = key;
    }
}
