/*
 * Holds one raw payload value; asString returns it only when it is a String, otherwise null.
 */
package app.animation;

/**
 * One claim of a token's payload.
 */
public class Claim {
  private final Object value;

  public Claim(Object value) {
    this.value = value;
  }

  /** The value if it is a string, else null. */
  public String asString() {
    return value instanceof String ? (String) value : null;
  }
}
