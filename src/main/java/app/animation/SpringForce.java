/*
 * Keeps the final position itself and passes stiffness and damping straight to the androidx force.
 * Each setter returns this so calls can chain, and SpringAnimation reads force directly.
 */
package app.animation;

/** A spring's settings; stiffness and damping are kept in an androidx SpringForce. */
public final class SpringForce {
  /** Where the spring comes to rest; applied when the animation starts. */
  public float finalPosition;
  final androidx.dynamicanimation.animation.SpringForce force = new androidx.dynamicanimation.animation.SpringForce();

  public SpringForce setStiffness(float stiffness) {
    force.setStiffness(stiffness);
    return this;
  }

  public SpringForce setDampingRatio(float dampingRatio) {
    force.setDampingRatio(dampingRatio);
    return this;
  }
}
