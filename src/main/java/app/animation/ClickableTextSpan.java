/*
 * A ClickableSpan that forwards the clicked widget to a Kotlin function and ignores what the
 * function returns.
 */
package app.animation;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * A span that calls its function with the clicked view.
 */
public final class ClickableTextSpan extends ClickableSpan {
  private final Function1 onClick;

  public ClickableTextSpan(Function1 onClick, Context context) {
    this.onClick = onClick;
  }

  @Override
  public void onClick(View widget) {
    onClick.invoke(widget);
  }
}
