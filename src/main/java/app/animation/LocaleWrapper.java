/*
 * Keeps a LocaleList behind a Supplier that returns that same list on every call.
 */
package app.animation;

import android.os.LocaleList;

import java.util.function.Supplier;

/**
 * Holds a locale list.
 */
public final class LocaleWrapper {
  public final Supplier<Object> localeList;

  public LocaleWrapper(LocaleList list) {
    this.localeList = () -> list;
  }
}
