/*
 * A plain mutable holder whose fields start as 0 and null until they are set.
 */
package app.animation;

/**
 * The response code and debug message of a billing call.
 */
public final class BillingResult {
  public int responseCode;
  public String debugMessage;
}
