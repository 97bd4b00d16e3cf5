/*
 * A single-instance parser that hands the JSON reader and scale to Lottie's ShapeDataParser, so
 * shape values can be read through the AnimationValueParser interface.
 */
package app.animation;

import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.parser.ShapeDataParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

/** Reads a bezier shape ({"c", "v", "i", "o"}). */
public enum ShapeValueParser implements AnimationValueParser<ShapeData> {
  INSTANCE;

  @Override
  public ShapeData parse(JsonReader reader, float scale) throws IOException {
    return ShapeDataParser.INSTANCE.parse(reader, scale);
  }
}
