package bitpit.launcher.util;

/**
 * A token was issued for another device.
 */
public final class DIDException extends Exception {
}
