/*
 * One parser serves any scale, because the factor is passed with each call rather than held.
 */
package app.animation;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

/** Reads one animation value, multiplying its lengths by {@code scale}. */
public interface AnimationValueParser<T> {
  T parse(JsonReader reader, float scale) throws IOException;
}
