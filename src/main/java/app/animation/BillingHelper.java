/*
 * Static readers for the RESPONSE_CODE and DEBUG_MESSAGE entries of a bundle. They do not throw
 * for a missing or wrongly typed entry and fall back to a default instead.
 */
package app.animation;

import android.os.Bundle;
import android.util.Log;

/**
 * Reads the response code and debug message that the billing service puts in its bundles.
 */
public final class BillingHelper {

  public static void logWarn(String tag, String msg) {
    Log.w(tag, msg);
  }

  /**
   * A missing code counts as OK (0); a value that is not an int as ERROR (6).
   */
  public static int getResponseCode(Bundle bundle, String tag) {
    Object code = bundle.get("RESPONSE_CODE");
    if (code == null) {
      return 0;
    }
    if (code instanceof Integer) {
      return (Integer) code;
    }
    logWarn(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
    return 6;
  }

  public static String getDebugMessage(Bundle bundle, String tag) {
    Object message = bundle.get("DEBUG_MESSAGE");
    // A missing or non-String message yields the empty string, never null.
    return message instanceof String ? (String) message : "";
  }
}
