/*
 * An immutable pair of a slot's kind and index, both set once at construction.
 */
package app.animation;

/**
 * A slot of a table: its kind and its index.
 */
public final class Slot {
  public final int kind;
  public final int index;

  public Slot(int kind, int index) {
    this.kind = kind;
    this.index = index;
  }
}
