/*
 * Two preset results, with codes 0 and 6 and an empty debug message, built once when the class
 * loads and shared by every caller.
 */
package app.animation;

/**
 * Shared billing results.
 */
public final class BillingResults {
  public static final BillingResult OK = result(0);
  public static final BillingResult ERROR = result(6);

  private static BillingResult result(int responseCode) {
    BillingResult result = new BillingResult();
    result.responseCode = responseCode;
    result.debugMessage = "";
    return result;
  }
}
