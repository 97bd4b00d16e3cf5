/*
 * Records slot bindings in a SparseIntArray; binding an index again replaces its earlier value.
 */
package app.animation;

import android.util.SparseIntArray;

/**
 * Keeps each bound value under its slot index.
 */
public final class DefaultIndexBinder implements IndexBinder {
  public final SparseIntArray bindings = new SparseIntArray();

  public void bindIndex(int index, int value) {
    bindings.put(index, value);
  }
}
