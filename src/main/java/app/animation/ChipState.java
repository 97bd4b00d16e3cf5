package app.animation;

/**
 * The render state of one notification entry, kept across binds.
 */
public final class ChipState {

    public final ChipEntry entry;

    public ChipState(ChipEntry entry) {
        this.entry = entry;
    }
}
