/*
 * Joins strings and ints with Java's + operator, starts StringBuilders from text, and interpolates
 * floats.
 */
package app.animation;

/**
 * Small string and number helpers.
 */
public final class InlineUtils {

  public static String concatWithInt(String prefix, int value, String suffix) {
    return prefix + value + suffix;
  }

  public static String concat(String first, String second) {
    return first + second;
  }

  public static String concatTriple(String first, String second, String third) {
    return first + second + third;
  }

  public static StringBuilder builderOf(String text) {
    return new StringBuilder(text);
  }

  public static StringBuilder builderOfPair(String first, String second) {
    return new StringBuilder(first).append(second);
  }

  /**
   * start + fraction * (end - start); start is passed twice, as the calls are written.
   */
  public static float lerp(float end, float start, float fraction, float from) {
    // Example: end 10, start 2, fraction 0.25 and from 2 give 2 + 0.25 * 8 = 4; a fraction of 0
    // returns from.
    return from + fraction * (end - start);
  }
}
