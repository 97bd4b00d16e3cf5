package app.animation;

import java.util.Collections;
import java.util.List;

/**
 * Default argument values.
 */
public final class DefaultParameters {

    private DefaultParameters() {
    }

    /** No parameters. */
    public static final List<Object> LIST = Collections.emptyList();
}
