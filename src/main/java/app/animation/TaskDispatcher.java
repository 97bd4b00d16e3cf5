/*
 * Runs the observers in list order for each action and refuses overlapping dispatches. The
 * dispatching flag is set and cleared under the object's lock, while the observers run outside it.
 */
package app.animation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Hands each dispatched action to the observers, one dispatch at a time.
 */
public final class TaskDispatcher {

    public final List<Consumer<Object>> observers = new CopyOnWriteArrayList<>();
    private boolean dispatching;

    /**
     * Throws DispatchException for a dispatch made while another is still running.
     */
    public void dispatch(Object action) throws DispatchException {
        synchronized (this) {
            if (dispatching) {
                throw new DispatchException("Dispatch while another is running: " + action);
            }
            dispatching = true;
        }
        // An observer that dispatches again hits the check above and gets DispatchException.
        // finally clears the flag even when an observer throws, so later dispatches still run.
        try {
            for (Consumer<Object> observer : observers) {
                observer.accept(action);
            }
        } finally {
            synchronized (this) {
                dispatching = false;
            }
        }
    }
}
