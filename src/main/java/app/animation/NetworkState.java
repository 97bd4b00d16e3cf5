/*
 * Two fixed flags, connected and metered, set once in the constructor and never changed.
 */
package app.animation;

/**
 * Whether the device has a network, and whether that network is metered.
 */
public final class NetworkState {
  public final boolean isConnected;
  public final boolean isMetered;

  public NetworkState(boolean isConnected, boolean isMetered) {
    this.isConnected = isConnected;
    this.isMetered = isMetered;
  }
}
