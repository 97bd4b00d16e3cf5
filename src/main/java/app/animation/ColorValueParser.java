/*
 * Stateless singleton that hands colour parsing, scale included, to Lottie's ColorParser, so it
 * fits wherever an AnimationValueParser of Integer is expected.
 */
package app.animation;

import com.airbnb.lottie.parser.ColorParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

/** Reads an [r, g, b, a] color (components 0..1 or 0..255) as an ARGB int. */
public enum ColorValueParser implements AnimationValueParser<Integer> {
  INSTANCE;

  @Override
  public Integer parse(JsonReader reader, float scale) throws IOException {
    return ColorParser.INSTANCE.parse(reader, scale);
  }
}
