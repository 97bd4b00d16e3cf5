/*
 * Checks the keyframe parsers in AppUtils against small Lottie JSON snippets, written with single
 * quotes that json() turns into double quotes. The tests cover static values with their dp and
 * colour scaling, eased and held keyframe runs, per-axis easing, and the AnimationParseException
 * raised for malformed input.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;
import java.util.List;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationValuesTest {
  private final LottieComposition composition = new LottieComposition();

  private static JsonReader json(String text) {
    return JsonReader.of(new Buffer().writeUtf8(text.replace('\'', '"')));
  }

  @Test
  public void readsStaticValues() throws Exception {
    // A bare number under k gives a single static keyframe that holds that number.
    Keyframe<Float> number = AppUtils.parseFloatValue(json("{'a': [1], 'k': 5}"), composition, false).getKeyframes().get(0);
    assertTrue(number.isStatic());
    assertEquals(5f, number.startValue, 0f);
    float dp = Utils.dpScale();
    assertEquals(5f * dp, AppUtils.parseScaledFloatValue(json("{'k': 5}"), composition).getKeyframes().get(0).startValue, 0f);
    assertEquals(new PointF(dp, 2 * dp), AppUtils.parseDpValue(json("{'k': [1, 2]}"), composition).getKeyframes().get(0).startValue);
    // Colour components are given from 0 to 1, so 1, 0, 0, 1 comes out as opaque Color.RED.
    assertEquals(Color.RED, (int) AppUtils.parseColorValue(json("{'k': [1, 0, 0, 1]}"), composition).getKeyframes().get(0).startValue);
    ShapeData shape = AppUtils.parseShapeValue(json("{'k': {'c': true, "
        + "'v': [[0, 0], [1, 0], [1, 1]], 'i': [[0, 0], [0, 0], [0, 0]], 'o': [[0, 0], [0, 0], [0, 0]]}}"),
        composition).getKeyframes().get(0).startValue;
    // Three vertices on a closed path give three curves, the last one joining back to the first
    // vertex.
    assertTrue(shape.isClosed());
    assertEquals(3, shape.getCurves().size());
  }

  @Test
  public void readsKeyframes() throws Exception {
    List<Keyframe<Float>> keyframes = AppUtils.parseKeyframes(json("{'k': ["
        + "{'t': 0, 's': [1], 'e': [3], 'o': {'x': [0.4], 'y': [0]}, 'i': {'x': [0.6], 'y': [1]}},"
        + "{'t': 30, 's': [5], 'h': 1}, {'t': 60, 's': [7]}]}"), composition, FloatValueParser.INSTANCE);
    // Three keyframes make two: the last, at frame 60, only supplies the end frame of the held
    // keyframe before it.
    assertEquals(2, keyframes.size());
    Keyframe<Float> eased = keyframes.get(0);
    Keyframe<Float> held = keyframes.get(1);
    assertEquals(1f, eased.startValue, 0f);
    assertEquals(3f, eased.endValue, 0f);
    assertEquals(0f, eased.startFrame, 0f);
    assertEquals(30f, eased.endFrame, 0f);
    // The handles (0.4, 0) and (0.6, 1) ease in, so a quarter of the way through the time the
    // value has moved less than a fifth of the way.
    assertTrue(eased.interpolator.getInterpolation(0.25f) < 0.2f);
    assertEquals(5f, held.startValue, 0f);
    // h: 1 holds the value: start and end are both 5, and the interpolator is linear, giving 0.5
    // at 0.5.
    assertEquals(5f, held.endValue, 0f);
    assertEquals(60f, held.endFrame, 0f);
    assertEquals(0.5f, held.interpolator.getInterpolation(0.5f), 0f);

    List<Keyframe<PointF>> points = AppUtils.parseDpValue(json("{'k': ["
        + "{'t': 0, 's': [0, 0], 'o': {'x': [0.4, 0], 'y': [0, 0]}, 'i': {'x': [0.6, 1], 'y': [1, 1]}},"
        + "{'t': 10, 's': [1, 1]}, {'t': 20}]}"), composition).getKeyframes();
    // Handles with two entries give separate x and y easing and leave the shared interpolator
    // null. The end value comes from the next keyframe's s, scaled by dp.
    assertEquals(2, points.size());
    assertEquals(new PointF(Utils.dpScale(), Utils.dpScale()), points.get(0).endValue);
    assertNull(points.get(0).interpolator);
    assertNotEquals(points.get(0).xInterpolator.getInterpolation(0.25f),
        points.get(0).yInterpolator.getInterpolation(0.25f), 0.01f);
  }

  @Test
  public void rejectsMalformedInput() {
    // Each string fails differently: a keyframe that is not an object, no k key, an empty keyframe
    // list, truncated input, and a top-level array.
    for (String text : new String[] {"{'k': [{'t': 0, 's': [1]}, 5]}", "{'a': 1}", "{'k': []}", "{'k': ", "[1]"}) {
      assertThrows(text, AnimationParseException.class, () -> AppUtils.parseKeyframes(json(text), composition, FloatValueParser.INSTANCE));
    }
  }
}
