/*
 * Stateless singleton handing point parsing, with the given scale, to Lottie's PointFParser, for
 * use wherever an AnimationValueParser of PointF is expected.
 */
package app.animation;

import android.graphics.PointF;

import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

/** Reads an [x, y] point, scaled (by dp for AppUtils.parseDpValue). */
public enum DpValueParser implements AnimationValueParser<PointF> {
  INSTANCE;

  @Override
  public PointF parse(JsonReader reader, float scale) throws IOException {
    return PointFParser.INSTANCE.parse(reader, scale);
  }
}
