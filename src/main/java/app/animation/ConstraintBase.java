/*
 * Pairs a subclass's test of whether work carries this constraint with a tracker whose state is
 * read afresh on every check.
 */
package app.animation;

import java.util.function.Supplier;

/**
 * A constraint on work, checked against the current state of a tracker.
 */
public abstract class ConstraintBase {
  private final Supplier<?> tracker;

  protected ConstraintBase(Supplier<?> tracker) {
    this.tracker = tracker;
  }

  public abstract boolean isConstrained(Object value);

  public abstract boolean hasConstraint(WorkSpec workSpec);

  /**
   * True when the work has this constraint and the tracker's current state does not meet it.
   */
  public boolean isWorkSpecConstrained(WorkSpec workSpec) {
    // The tracker is read only when the work has the constraint.
    return hasConstraint(workSpec) && isConstrained(tracker.get());
  }
}
