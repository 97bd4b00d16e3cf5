/*
 * Pairs an executor field guarded by lock with a FutureTask that runs PrecomputedTextCompat.create
 * for the given text and params.
 */
package app.animation;

import androidx.core.text.PrecomputedTextCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * Lays text out off the main thread: one shared executor, made when first needed under the lock.
 */
public final class TextPrecomputer {

    public static final Object lock = new Object();
    public static Executor executor;

    /** Precomputes the text's layout for the given parameters. */
    public static final class PrecomputeTask extends FutureTask<PrecomputedTextCompat> {

        public PrecomputeTask(PrecomputedTextCompat.Params params, CharSequence text) {
            // The layout is computed only when the task runs, on whichever thread runs it; get()
            // waits for the result.
            super(() -> PrecomputedTextCompat.create(text, params));
        }
    }
}
