/*
 * Holds the chip data HostActivity sets once the home list exists, null until then, and passes a
 * tapped chip row, with the host, to whatever handler the caller hands in.
 */
package app.animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Resolves the chip data of the shown list and hands a tapped chip row to its handler.
 */
public final class ChipDispatcher {

    /** The home list's chip data, once the list shows. */
    public ChipData chipData;

    public ChipData getChipData() {
        return chipData;
    }

    public void dispatchChipClick(AdapterHost host, Function2<AdapterHost, ChipGroupItem, Unit> handler, ChipGroupItem item) {
        handler.invoke(host, item);
    }
}
