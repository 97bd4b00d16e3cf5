/*
 * Wraps an androidx spring behind the app's DynamicAnimation type. start() copies the spring's
 * final position into the androidx force and starts it, and the androidx end callback passes the
 * end to endListeners. Removing a listener nulls its slot, so a removal made from inside a
 * callback does not shift the loop.
 */
package app.animation;

import android.view.View;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Moves a view property with a spring; an androidx SpringAnimation computes the motion. At the
 * end, running is cleared and the end listeners are called; slots nulled meanwhile are dropped.
 */
public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {
  public boolean running;
  /** The OnAnimationEndListeners; a slot may be nulled instead of removed. */
  public final ArrayList endListeners = new ArrayList();
  public SpringForce spring = new SpringForce();
  private final androidx.dynamicanimation.animation.SpringAnimation animation;

  public SpringAnimation(View view, ViewProperty property) {
    animation = new androidx.dynamicanimation.animation.SpringAnimation(view, property.property);
    animation.addEndListener((ignored, canceled, value, velocity) -> {
      running = false;
      // size is read once, so listeners added during a dispatch are first called at the next end.
      for (int i = 0, size = endListeners.size(); i < size; i++) {
        OnAnimationEndListener listener = (OnAnimationEndListener) endListeners.get(i);
        if (listener != null) {
          listener.onAnimationEnd(this, canceled, value, velocity);
        }
      }
      // Nulled slots are dropped only after the loop, when no index is in use.
      endListeners.removeIf(Objects::isNull);
    });
  }

  /** Starts (or retargets) the motion from the current value toward spring.finalPosition. */
  public void start() {
    // The final position is applied at each start, so changing spring.finalPosition alone moves
    // nothing until start is called again.
    animation.setSpring(spring.force.setFinalPosition(spring.finalPosition));
    animation.start();
    running = true;
  }

  /** Nulls the listener's slot, so a running end dispatch keeps its indices. */
  public void removeEndListener(OnAnimationEndListener listener) {
    int index = endListeners.indexOf(listener);
    if (index >= 0) {
      endListeners.set(index, null);
    }
  }
}
