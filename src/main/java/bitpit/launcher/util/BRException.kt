package bitpit.launcher.util

import com.android.billingclient.api.BillingClient.BillingResponseCode

/** A billing call failed with the billing client's response code. */
class BRException(val responseCode: Int) : Exception("billing response $responseCode") {

    /** The failure may pass: the service was unreachable, timed out or erred. */
    fun isRetryable() = responseCode in listOf(
        BillingResponseCode.SERVICE_TIMEOUT,
        BillingResponseCode.SERVICE_DISCONNECTED,
        BillingResponseCode.SERVICE_UNAVAILABLE,
        BillingResponseCode.ERROR
    )
}
