/*
 * Parses a Lottie animatable value into a list of Keyframe objects. parse finds the "k" key and
 * reads it either as one static value or as an array of keyframe objects, which parseKeyframe
 * reads one by one. It then links neighbours so that each keyframe ends at the next one's frame.
 * parseKeyframe collects a keyframe's time, values, hold flag and bezier handles;
 * parseControlPoint spreads the handles per axis, and easing turns them into interpolators. Any
 * read failure becomes an AnimationParseException carrying the JSON path.
 */
package app.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads a Lottie animatable value: {@code {"k": value}} or {@code {"k": [keyframe, ...]}}. */
public final class KeyframeListParser {
  private KeyframeListParser() {}

  /**
   * Returns the value's keyframes, values multiplied by {@code scale}; each keyframe ends where the
   * next starts and, lacking "e", at the next one's start value. {@code multiDimensional} gives each
   * axis of a point its own easing.
   */
  public static <T> List<Keyframe<T>> parse(JsonReader reader, LottieComposition composition, float scale,
      AnimationValueParser<T> valueParser, boolean multiDimensional) throws AnimationParseException {
    List<Keyframe<T>> keyframes = new ArrayList<>();
    try {
      reader.beginObject();
      while (reader.hasNext()) {
        if (!reader.nextName().equals("k")) {
          reader.skipValue();
        } else if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
          keyframes.add(new Keyframe<>(valueParser.parse(reader, scale)));
        } else {
          reader.beginArray();
          // An array that starts with a number is one static value, read from inside the array.
          // Whatever the value parser leaves unread is skipped, so the keyframe loop below finds
          // nothing.
          if (reader.peek() == JsonReader.Token.NUMBER) {
            keyframes.add(new Keyframe<>(valueParser.parse(reader, scale)));
            while (reader.hasNext()) {
              reader.skipValue();
            }
          }
          while (reader.hasNext()) {
            keyframes.add(parseKeyframe(reader, composition, scale, valueParser, multiDimensional));
          }
          reader.endArray();
        }
      }
      reader.endObject();
    } catch (IOException | RuntimeException e) {
      // Unchecked failures from the reader or the value parser arrive here too, with the path
      // where reading stopped.
      throw new AnimationParseException("Bad animation JSON at " + reader.getPath(), e);
    }
    if (keyframes.isEmpty()) {
      // Reached for an empty array or a missing "k", so a returned list always has at least one
      // keyframe.
      throw new AnimationParseException("No \"k\" value at " + reader.getPath(), null);
    }
    // Example: keyframes at t 0 with s 5 and at t 30 with s 10, with no "e", give the first
    // keyframe endFrame 30 and endValue 10.
    for (int i = 0; i < keyframes.size() - 1; i++) {
      Keyframe<T> keyframe = keyframes.get(i);
      Keyframe<T> next = keyframes.get(i + 1);
      keyframe.endFrame = next.startFrame;
      if (keyframe.endValue == null) {
        keyframe.endValue = next.startValue;
      }
    }
    Keyframe<T> last = keyframes.get(keyframes.size() - 1);
    if (keyframes.size() > 1 && (last.startValue == null || last.endValue == null)) {
      // It only gave the previous keyframe its end.
      keyframes.remove(last);
    }
    return keyframes;
  }

  private static <T> Keyframe<T> parseKeyframe(JsonReader reader, LottieComposition composition, float scale,
      AnimationValueParser<T> valueParser, boolean multiDimensional) throws IOException {
    // Missing keys leave frame 0, null values and no handles, which gives linear easing.
    float startFrame = 0;
    T startValue = null;
    T endValue = null;
    float[] out = null;
    float[] in = null;
    boolean hold = false;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "t": startFrame = (float) reader.nextDouble(); break;
        case "s": startValue = valueParser.parse(reader, scale); break;
        case "e": endValue = valueParser.parse(reader, scale); break;
        case "o": out = parseControlPoint(reader); break;
        case "i": in = parseControlPoint(reader); break;
        case "h": hold = reader.nextInt() == 1; break;
        default: reader.skipValue();
      }
    }
    reader.endObject();
    if (hold) {
      // A hold keeps its start value until the next keyframe, so any "e" is dropped.
      endValue = startValue;
    }
    if (hold || out == null || in == null) {
      return new Keyframe<>(composition, startValue, endValue, new LinearInterpolator(), startFrame, null);
    }
    // Axis 0 gives the x-axis easing; multiDimensional adds the axis-1 easing for a point's y.
    Interpolator x = easing(out, in, 0);
    return multiDimensional
        ? new Keyframe<>(composition, startValue, endValue, x, easing(out, in, 1), startFrame, null)
        : new Keyframe<>(composition, startValue, endValue, x, startFrame, null);
  }

  /** Reads {@code {"x": x or [x for x-axis, x for y-axis], "y": ...}} as {x, x, y, y}. */
  private static float[] parseControlPoint(JsonReader reader) throws IOException {
    // Indexes 0 and 1 hold "x" for the x and y axes, and 2 and 3 hold "y"; a key that is absent
    // stays 0.
    float[] point = new float[4];
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      int i = name.equals("x") ? 0 : name.equals("y") ? 2 : -1;
      if (i < 0) {
        reader.skipValue();
      } else if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
        reader.beginArray();
        // Example: "x": [0.2] sets both axes to 0.2, and [0.2, 0.4] gives 0.2 and 0.4; any further
        // elements are skipped.
        point[i] = point[i + 1] = (float) reader.nextDouble();
        if (reader.hasNext()) {
          point[i + 1] = (float) reader.nextDouble();
        }
        while (reader.hasNext()) {
          reader.skipValue();
        }
        reader.endArray();
      } else {
        point[i] = point[i + 1] = (float) reader.nextDouble();
      }
    }
    reader.endObject();
    return point;
  }

  /** The cubic bezier easing of one axis, clamped so that it cannot loop back. */
  private static Interpolator easing(float[] out, float[] in, int axis) {
    // Example: an out x of 1.3 becomes 1, and an out y of 150 becomes 100.
    return new PathInterpolator(clamp(out[axis], 0, 1), clamp(out[axis + 2], -100, 100),
        clamp(in[axis], 0, 1), clamp(in[axis + 2], -100, 100));
  }

  private static float clamp(float value, float min, float max) {
    return Math.max(min, Math.min(max, value));
  }
}
