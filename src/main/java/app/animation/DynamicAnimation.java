/*
 * Gives the view animations one shared set of property constants, each wrapping the androidx
 * property of the same name, created once when the class loads. Subclasses name themselves as the
 * type parameter. The end listener receives the finished animation, whether it was cancelled, and
 * the last value and velocity.
 */
package app.animation;

import android.view.View;
import androidx.dynamicanimation.animation.FloatPropertyCompat;

/** Base of the view animations: their end listener type and the view properties they move. */
public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {
  public static final ViewProperty TRANSLATION_X = p(androidx.dynamicanimation.animation.DynamicAnimation.TRANSLATION_X);
  public static final ViewProperty TRANSLATION_Y = p(androidx.dynamicanimation.animation.DynamicAnimation.TRANSLATION_Y);
  public static final ViewProperty TRANSLATION_Z = p(androidx.dynamicanimation.animation.DynamicAnimation.TRANSLATION_Z);
  public static final ViewProperty SCALE_X = p(androidx.dynamicanimation.animation.DynamicAnimation.SCALE_X);
  public static final ViewProperty SCALE_Y = p(androidx.dynamicanimation.animation.DynamicAnimation.SCALE_Y);
  public static final ViewProperty ROTATION = p(androidx.dynamicanimation.animation.DynamicAnimation.ROTATION);
  public static final ViewProperty ROTATION_X = p(androidx.dynamicanimation.animation.DynamicAnimation.ROTATION_X);
  public static final ViewProperty ROTATION_Y = p(androidx.dynamicanimation.animation.DynamicAnimation.ROTATION_Y);
  public static final ViewProperty X = p(androidx.dynamicanimation.animation.DynamicAnimation.X);
  public static final ViewProperty Y = p(androidx.dynamicanimation.animation.DynamicAnimation.Y);
  public static final ViewProperty Z = p(androidx.dynamicanimation.animation.DynamicAnimation.Z);
  public static final ViewProperty ALPHA = p(androidx.dynamicanimation.animation.DynamicAnimation.ALPHA);
  public static final ViewProperty SCROLL_X = p(androidx.dynamicanimation.animation.DynamicAnimation.SCROLL_X);
  public static final ViewProperty SCROLL_Y = p(androidx.dynamicanimation.animation.DynamicAnimation.SCROLL_Y);

  /**
   * Wraps an androidx view property so code here deals only in ViewProperty values.
   */
  private static ViewProperty p(FloatPropertyCompat<View> property) {
    return new ViewProperty(property);
  }

  /** Called when an animation ends, with the property's last value and velocity. */
  public interface OnAnimationEndListener {
    /**
     * canceled tells a stop before the end apart from a natural finish.
     */
    void onAnimationEnd(DynamicAnimation<? extends DynamicAnimation<?>> animation, boolean canceled, float value, float velocity);
  }

  /** A view property; the androidx property of the same name reads and writes it. */
  public static final class ViewProperty {
    /**
     * Package-private, so only code in this package reaches the underlying androidx property.
     */
    final FloatPropertyCompat<View> property;

    /**
     * The constructor is package-private, so ViewProperty values come from this package.
     */
    ViewProperty(FloatPropertyCompat<View> property) {
      this.property = property;
    }
  }
}
