/*
 * Applies Kotlin's default-argument mask by hand before calling ArraysKt.joinToString.
 */
package app.animation;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin's joinToString with its defaults chosen by a mask.
 */
public final class StdlibHelpers {

  /**
   * Bits 2, 4, 8, 16 and 32 of defaultsMask give prefix "", postfix "", limit -1, truncated "..."
   * and no transform.
   */
  public static String joinToString(Object[] array, String separator, CharSequence prefix, CharSequence postfix,
      int limit, CharSequence truncated, Function1 transform, int defaultsMask) {
    // Each set bit replaces its argument with the default. A mask of 6 (bits 2 and 4) joins with
    // an empty prefix and postfix but keeps the given limit, truncated text and transform. Bit 1
    // is not tested, so the given separator is always used.
    return ArraysKt.joinToString(array, separator, (defaultsMask & 2) != 0 ? "" : prefix,
        (defaultsMask & 4) != 0 ? "" : postfix, (defaultsMask & 8) != 0 ? -1 : limit,
        (defaultsMask & 16) != 0 ? "..." : truncated, (defaultsMask & 32) != 0 ? null : transform);
  }
}
