/*
 * A Claim made with null passed to its constructor.
 */
package app.animation;

/**
 * Stands for a claim the payload does not have.
 */
public final class MissingClaim extends Claim {
  public MissingClaim() {
    super(null);
  }
}
