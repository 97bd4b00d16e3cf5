/*
 * Mutable holder for the state of one service binding: context, owner handler, connection
 * callbacks, a bound flag, an int connection state, a session with its listener, and the
 * ServiceConnection. It has no methods, and its fields start as null or 0.
 */
package app.animation;

import android.content.Context;
import android.content.ServiceConnection;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the state of a service binding.
 */
public class ServiceBinder {
    public Context context;

    public OwnerHandler ownerHandler;

    public ConnectionCallbacks connectionCallbacks;

    public AtomicBoolean bound;

    public int connectionState;

    public Session session;

    public Session.Listener sessionListener;

    public ServiceConnection serviceConnection;
}
