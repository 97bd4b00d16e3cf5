/*
 * Carries a message and an optional cause; AppUtils.verifyToken throws it with messages such as
 * issuer invalid.
 */
package bitpit.launcher.util;

/**
 * A token's issuer or signature is invalid.
 */
public final class SIException extends Exception {

  public SIException(String message, Throwable cause) {
    super(message, cause);
  }

  /** Bit 2 of defaultsMask leaves the cause out. */
  public SIException(String message, Throwable cause, int defaultsMask) {
    this(message, (defaultsMask & 2) != 0 ? null : cause);
  }
}
