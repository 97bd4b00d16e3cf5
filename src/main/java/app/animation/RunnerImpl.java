package app.animation;

/** The app's runner. */
public final class RunnerImpl implements Runner {
}
