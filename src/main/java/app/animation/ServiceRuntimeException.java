package app.animation;

import android.util.AndroidRuntimeException;

/**
 * Unchecked, so it can be thrown without being declared.
 */
public final class ServiceRuntimeException extends AndroidRuntimeException {

    /** Creates a new instance of this class. */
    public ServiceRuntimeException(String msg) {
        super(msg);
    }
}
