package app.animation;

/**
 * Whether the device has a network, and whether its internet access was validated.
 */
public final class NetworkState {
  public final boolean isConnected;
  public final boolean isValidated;

  public NetworkState(boolean isConnected, boolean isValidated) {
    this.isConnected = isConnected;
    this.isValidated = isValidated;
  }
}
