package app.animation;

/** Runs the app's background work. */
public interface Runner {
}
