package app.animation;

/** The parameters a definition is invoked with; the app's definitions take none. */
public final class Parameters {
}
