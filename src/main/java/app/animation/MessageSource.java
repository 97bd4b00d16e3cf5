/*
 * A message given as a primary text and a fallback text.
 */
package app.animation;

/**
 * A message's text, and the text to use without it.
 */
public interface MessageSource {
  CharSequence getPrimary();

  CharSequence getFallback();
}
