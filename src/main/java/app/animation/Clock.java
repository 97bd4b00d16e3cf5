package app.animation;

/** The app's clock. */
public final class Clock {
}
