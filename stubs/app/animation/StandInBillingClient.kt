// Stands in for the Play billing service, which can't be had here: a BillingClient that answers
// unpaid. It holds no purchases, and its purchase flow ends without buying, as when the user backs
// out. It connects a moment after asked (on the main thread, like the service), offers the app's
// default skus, and answers SERVICE_UNAVAILABLE to sku queries while the device is offline.
package app.animation

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ConnectionState
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

/**
 * Unlike the Play billing library, no screen is ever shown: the purchase and price-change flows
 * answer at once by callback, every feature reports FEATURE_NOT_SUPPORTED, and acknowledging or
 * consuming always gives ITEM_NOT_OWNED.
 */
open class StandInBillingClient(context: Context, private val listener: PurchasesUpdatedListener) : BillingClient() {
    private val network = NetworkMonitor(context)
    private val main = Handler(Looper.getMainLooper())
    private var state = ConnectionState.DISCONNECTED
    private val offered = with(BillingRepository.DEFAULT_SKUS) {
        mapOf(monthly to SkuType.SUBS, yearly to SkuType.SUBS, yearlyOnly to SkuType.INAPP)
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    private fun readyOr(code: Int) = if (isReady) code else BillingResponseCode.SERVICE_DISCONNECTED

    override fun startConnection(listener: BillingClientStateListener) {
        state = ConnectionState.CONNECTING
        main.post {
            state = ConnectionState.CONNECTED
            listener.onBillingSetupFinished(result(BillingResponseCode.OK))
        }
    }

    override fun endConnection() {
        state = ConnectionState.CLOSED
    }

    override fun isReady() = state == ConnectionState.CONNECTED

    override fun getConnectionState() = state

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val code = readyOr(if (network.isOnline()) BillingResponseCode.OK else BillingResponseCode.SERVICE_UNAVAILABLE)
        val details = params.skusList.filter { offered[it] == params.skuType }.map {
            // Sku details are made from fixed JSON with one price and the sku as title, not
            // fetched from Play.
            SkuDetails("""{"productId":"$it","type":"${params.skuType}","price":"1.00 €","title":"$it"}""")
        }
        listener.onSkuDetailsResponse(result(code), if (code == BillingResponseCode.OK) details else null)
    }

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val code = readyOr(BillingResponseCode.OK)
        if (code == BillingResponseCode.OK) {
            main.post { listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null) }
        }
        return result(code)
    }

    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(result(readyOr(BillingResponseCode.OK)), emptyList())

    @Deprecated("the billing library's")
    override fun queryPurchases(skuType: String) =
        Purchase.PurchasesResult(result(readyOr(BillingResponseCode.OK)), emptyList())

    override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) =
        listener.onPurchaseHistoryResponse(result(readyOr(BillingResponseCode.OK)), emptyList())

    override fun isFeatureSupported(feature: String) = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED))

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) =
        listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken)

    override fun launchPriceChangeConfirmationFlow(
        activity: Activity,
        params: PriceChangeFlowParams,
        listener: PriceChangeConfirmationListener
    ) = listener.onPriceChangeConfirmationResult(result(BillingResponseCode.ITEM_NOT_OWNED))
}
