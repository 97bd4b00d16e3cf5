/*
 * An immutable name and timestamp pair that AppUtils.formatVersionLabel turns into a label,
 * showing an empty name as unknown.
 */
package app.animation;

/**
 * A build's name and the time it was made.
 */
public final class VersionInfo {
  private final String name;
  private final long timestamp;

  public VersionInfo(String name, long timestamp) {
    this.name = name;
    this.timestamp = timestamp;
  }

  public String getName() {
    return name;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
