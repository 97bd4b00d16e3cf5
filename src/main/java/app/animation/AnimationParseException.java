/*
 * Because it is an IOException, it can pass through any parse method declared to throw
 * IOException.
 */
package app.animation;

import java.io.IOException;

/** Thrown for animation JSON that cannot be read. */
public final class AnimationParseException extends IOException {
  public AnimationParseException(String message, Throwable cause) {
    super(message, cause);
  }
}
