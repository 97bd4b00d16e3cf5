/*
 * Holds a LicenseRepository in a static AtomicReference, so it can be set and read across threads
 * without locking.
 */
package app.animation;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The services the start registers for code that has no host.
 */
public final class Services {

    private Services() {
    }

    public static final AtomicReference<LicenseRepository> serviceLocator = new AtomicReference<>();
}
