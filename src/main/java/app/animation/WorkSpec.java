/*
 * Bundles a unit of work's constraints. The constructor builds them from the required network
 * type, which AppUtils.intToNetworkType can supply from a stored number.
 */
package app.animation;

import androidx.work.NetworkType;

/**
 * A unit of work and the conditions it runs under.
 */
public final class WorkSpec {
  public final Constraints constraints;

  public WorkSpec(NetworkType requiredNetworkType) {
    this.constraints = new Constraints(requiredNetworkType);
  }

  /** The network the work needs. */
  public static final class Constraints {
    public final NetworkType requiredNetworkType;

    Constraints(NetworkType requiredNetworkType) {
      this.requiredNetworkType = requiredNetworkType;
    }
  }
}
