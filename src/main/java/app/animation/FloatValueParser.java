/*
 * Stateless singleton handing number parsing, with scale, to Lottie's FloatParser for any
 * AnimationValueParser of Float.
 */
package app.animation;

import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

/** Reads a number (or an array's first number). */
public enum FloatValueParser implements AnimationValueParser<Float> {
  INSTANCE;

  @Override
  public Float parse(JsonReader reader, float scale) throws IOException {
    return FloatParser.INSTANCE.parse(reader, scale);
  }
}
