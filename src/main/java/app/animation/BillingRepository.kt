/*
 * Owns one BillingClient, built by the constructor's factory with this object as its purchase
 * listener, and caches the user's subscriptions and one-time purchases.
 * ConnectionManager.reconnect starts the connection. A successful setup and the end of every
 * purchase flow both lead to readPurchases, which asks for subscriptions and then in-app
 * purchases; once both answer, it replaces the cache, updates verification and tells every
 * LifecycleListener. hasProUnlocked and subscriptionStatus are computed from that cache on each
 * read. The callback sets are copy-on-write, so a listener may add or remove listeners while being
 * notified.
 */
package app.animation

import android.app.Activity
import bitpit.launcher.util.BRException
import bitpit.launcher.util.ServerConnectionException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The app's billing: the billing client's connection, sku details, purchase flow and the user's
 * purchases, the remote sku config, and the HTTP client for the app's backend.
 */
class BillingRepository(newClient: (PurchasesUpdatedListener) -> BillingClient) : PurchasesUpdatedListener {

    /** Told when the billing state changes. */
    interface LifecycleListener {
        fun onRefresh()
    }

    /** Told when a purchase flow ends. */
    interface PurchaseCallback {
        fun onPurchasesUpdated(status: SubscriptionStatus)
    }

    @Serializable
    class Skus(val monthly: String? = null, val yearly: String, val yearlyOnly: String)

    @Serializable
    class Expiry(val endMillis: Long)

    /** The skus the remote flags offer, until expiry.endMillis. */
    @Serializable
    class SkuConfig(val skus: Skus, val expiry: Expiry)

    /** The reading of the user's purchases from the billing client. */
    class Verification {
        /** The purchases were asked for and the answer has not come yet. */
        var isRunning = false
        /** The last answer was a failure. */
        var isFailed = false
        /** A purchase waits for its payment to be confirmed. */
        var isVerifying = false
    }

    /**
     * As the first field, the client is built before every later field, so the factory must not
     * call back into this object during construction.
     */
    val billingClient = newClient(this)
    val connectionManager = ConnectionManager()
    val verification = Verification()
    val lifecycleListeners = CopyOnWriteArraySet<LifecycleListener>()
    val purchaseCallbacks = CopyOnWriteArraySet<PurchaseCallback>()
    /**
     * readPurchases replaces these lists whole and never mutates them. Both stay empty until the
     * first read, so nothing counts as paid before then.
     */
    private var subscriptions = emptyList<Purchase>()
    private var oneTimePurchases = emptyList<Purchase>()
    private var purchaseCompleted = false

    /** A one-time pro purchase is paid. */
    val hasProUnlocked get() = oneTimePurchases.any { it.isPaid }

    val subscriptionStatus
        get() = SubscriptionStatus(
            purchaseCompleted,
            subscriptions.any { it.isPaid && !it.isAutoRenewing },
            (subscriptions + oneTimePurchases).any { it.isPaid }
        )

    private val httpClient = OkHttpClient.Builder().addInterceptor { chain ->
        // The setting backend.url (a system property) sends the calls to that server instead,
        // e.g. the local stand-in.
        val request = chain.request()
        // The property is read on each request, so setting it takes effect without a new client.
        // Only scheme, host and port change; path and query are kept.
        val base = System.getProperty("backend.url")?.toHttpUrl()
        chain.proceed(
            if (base == null) request
            else request.newBuilder()
                .url(request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build())
                .build()
        )
    }.build()

    fun defaultSkus() = DEFAULT_SKUS

    /** The remote flags' sku config (JSON under the key sku_config), or null when they have none. */
    fun loadRemoteSkuConfig(): SkuConfig? =
        (RemoteConfig.getValue("sku_config") as? String)?.let { Json.decodeFromString(SkuConfig.serializer(), it) }

    suspend fun querySkuDetails(skus: List<String?>, subscription: Boolean): List<SkuDetails> {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skus.filterNotNull())
            .setType(if (subscription) SkuType.SUBS else SkuType.INAPP)
            .build()
        // A non-OK code resumes with a BRException carrying it, and a null list becomes empty.
        // Cancelling the caller does not stop the client's query, and its later answer is then
        // ignored.
        return suspendCancellableCoroutine { cont ->
            billingClient.querySkuDetailsAsync(params) { result, details ->
                if (result.responseCode == BillingResponseCode.OK) cont.resume(details.orEmpty())
                else cont.resumeWithException(BRException(result.responseCode))
            }
        }
    }

    /** Opens the billing client's purchase flow; oldPurchaseToken names a subscription it replaces. */
    fun launchPurchaseFlow(activity: Activity, details: SkuDetails, oldPurchaseToken: String?) {
        val params = BillingFlowParams.newBuilder().setSkuDetails(details)
        if (oldPurchaseToken != null) {
            params.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldSkuPurchaseToken(oldPurchaseToken).build()
            )
        }
        // Cleared on every launch, so subscriptionStatus reports the flow as unfinished until
        // onPurchasesUpdated sets it.
        purchaseCompleted = false
        val result = billingClient.launchBillingFlow(activity, params.build())
        // A refused launch throws BRException and leaves purchaseCompleted false.
        if (result.responseCode != BillingResponseCode.OK) throw BRException(result.responseCode)
    }

    /** Runs the call; one that cannot connect or is refused (no 2xx status) throws ServerConnectionException. */
    fun newCall(request: Request): Response {
        // OkHttp's execute blocks the thread, so this must not run on the main thread; a network
        // failure becomes ServerConnectionException.
        val response = try {
            httpClient.newCall(request).execute()
        } catch (e: IOException) {
            throw ServerConnectionException(e)
        }
        if (!response.isSuccessful) {
            // The refused response is closed here because the caller never gets it; for example, a
            // 404 throws with the message HTTP 404. A returned response is the caller's to close.
            response.close()
            throw ServerConnectionException(IOException("HTTP ${response.code}"))
        }
        return response
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // The purchase flow has ended, bought or not; the purchases are read anew.
        purchaseCompleted = true
        // The status sent here is built from the cached purchases, which predate this flow. The
        // new purchases reach LifecycleListeners only after readPurchases gets its answers.
        purchaseCallbacks.forEach { it.onPurchasesUpdated(subscriptionStatus) }
        readPurchases()
    }

    private fun readPurchases() {
        // Stays true across both queries, which run one after the other, and becomes false only
        // when the in-app answer arrives.
        verification.isRunning = true
        billingClient.queryPurchasesAsync(SkuType.SUBS) { subsResult, subs ->
            billingClient.queryPurchasesAsync(SkuType.INAPP) { oneTimeResult, oneTime ->
                verification.isRunning = false
                // If either query fails, the whole read is marked failed, but the lists are still
                // replaced with what came back.
                verification.isFailed = subsResult.responseCode != BillingResponseCode.OK ||
                    oneTimeResult.responseCode != BillingResponseCode.OK
                subscriptions = subs
                oneTimePurchases = oneTime
                // Pending purchases count here but not as paid, so they never unlock pro or appear
                // in the status.
                verification.isVerifying = (subs + oneTime).any { it.purchaseState == Purchase.PurchaseState.PENDING }
                lifecycleListeners.forEach { it.onRefresh() }
            }
        }
    }

    /** Connects the billing client; once it is connected the purchases are read. */
    inner class ConnectionManager : BillingClientStateListener {
        private var connecting = false

        /** Starts a connection unless the client is ready or one is under way. */
        fun reconnect() {
            // The connecting flag stops a second startConnection while one is in flight, and
            // either callback clears it.
            if (connecting || billingClient.isReady) return
            connecting = true
            billingClient.startConnection(this)
        }

        override fun onBillingSetupFinished(result: BillingResult) {
            connecting = false
            // A failed setup tells no listener, so their refresh does not loop into reconnects.
            if (result.responseCode == BillingResponseCode.OK) readPurchases()
        }

        override fun onBillingServiceDisconnected() {
            connecting = false
            // connecting is cleared first, so a reconnect made from a listener's onRefresh gets
            // past the guard.
            lifecycleListeners.forEach { it.onRefresh() }
        }
    }

    companion object {
        /** The skus the app offers when the remote flags name none. */
        val DEFAULT_SKUS = Skus(monthly = "sub_monthly", yearly = "sub_yearly", yearlyOnly = "pro_yearly")

        /**
         * Only PURCHASED counts as paid; PENDING does not.
         */
        private val Purchase.isPaid get() = purchaseState == Purchase.PurchaseState.PURCHASED
    }
}
