/*
 * AppUtils.intToState maps those numbers back and throws for 6, one past the last.
 */
package app.animation;

/**
 * The state of a unit of work, numbered 0..5 in this order by AppUtils.stateToInt.
 */
public enum WorkState {
  ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED
}
