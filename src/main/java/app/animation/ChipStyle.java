package app.animation;

/**
 * The look of a chip row.
 */
public enum ChipStyle {
    /** Chips in the entry's colours, reply chips outlined in the theme's. */
    DEFAULT
}
