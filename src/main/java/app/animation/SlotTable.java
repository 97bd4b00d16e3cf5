/*
 * Links a table to its slot, and each Entry to its owning table and an int value. Every field is
 * final, so these links never change after construction.
 */
package app.animation;

/**
 * A table bound to one slot.
 */
public final class SlotTable {
  public final Slot slot;

  public SlotTable(Slot slot) {
    this.slot = slot;
  }

  /** A value of a table. */
  public static final class Entry {
    public final SlotTable owner;
    public final int value;

    public Entry(SlotTable owner, int value) {
      this.owner = owner;
      this.value = value;
    }
  }
}
