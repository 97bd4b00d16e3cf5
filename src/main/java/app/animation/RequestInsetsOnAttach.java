/*
 * Defers requestApplyInsets until the view is in a window. It then unregisters itself, so the
 * request runs on the first attach only.
 */
package app.animation;

import android.view.View;

/**
 * Requests the window insets once the view is attached, where the request takes effect.
 */
public final class RequestInsetsOnAttach implements View.OnAttachStateChangeListener {

  @Override
  public void onViewAttachedToWindow(View view) {
    view.removeOnAttachStateChangeListener(this);
    view.requestApplyInsets();
  }

  @Override
  public void onViewDetachedFromWindow(View view) {
  }
}
