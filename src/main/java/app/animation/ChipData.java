/*
 * Pairs the handler a tapped chip row goes to with the adapter that shows the rows, both fixed at
 * construction; HostActivity builds one whose handler opens the row's presenter.
 */
package app.animation;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The chip rows of a list: what opens a tapped row, and the adapter that shows the rows.
 */
public final class ChipData {

    public final Function2<AdapterHost, ChipGroupItem, Unit> handler;
    public final RecyclerView.Adapter<?> adapter;

    public ChipData(Function2<AdapterHost, ChipGroupItem, Unit> handler, RecyclerView.Adapter<?> adapter) {
        this.handler = handler;
        this.adapter = adapter;
    }
}
