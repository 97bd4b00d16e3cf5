/*
 * Drives a subscription purchase screen. It loads SKU details from the billing repository into a
 * local cache, checks a chosen SKU with a backend call, and then opens the purchase flow. Its
 * entry points are loadSkuDetails, purchase and the two default-SKU helpers, plus the repository
 * callbacks onPurchasesUpdated and onRefresh, and most of these paths finish in updateViewState.
 * The flags purchasing, purchaseInProgress, skuDetailsLoaded and pendingSku are shared between
 * these calls and the coroutines launched on the host activity. A purchase requested before
 * details are ready is kept in pendingSku and started again after loading or reconnecting.
 */
package app.animation

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import bitpit.launcher.R
import bitpit.launcher.backend.model.common.CheckSkuRequest
import bitpit.launcher.util.BRException
import bitpit.launcher.util.ServerConnectionException
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class SubscriptionPresenter(
    private val deps: AdapterHost,
    private val view: SubscriptionView,
    private val hostActivity: HostActivity
) : BillingRepository.LifecycleListener, BillingRepository.PurchaseCallback {

    /**
     * updateViewState picks exactly one of these on each call, taking the first match in a fixed
     * priority order.
     */
    enum class SubscriptionState {
        NONE,
        BUYING,
        SHOW_RESUBSCRIBE,
        VIEW_SUB_MONTHLY_OR_YEARLY,
        VIEW_SUB_ONLY_YEARLY,
        VIEW_BUY_SUB_AND_IAP,
        VIEW_ALL_PLANS,
        SHOW_PRO_UNLOCKED,
        WAITING_FOR_CONNECTION,
        VERIFICATION_RUNNING,
        VERIFICATION_FAILED,
        BILLING_CLIENT_NOT_READY
    }

    private val repository = deps.repository
    private val networkMonitor = deps.networkMonitor
    private val remoteConfig = deps.remoteConfig

    private val defaultSkus = repository.defaultSkus()
    /**
     * This is null when there is no remote SKU config, and every lookup then falls back to
     * defaultSkus.
     */
    private val configSkus = repository.loadRemoteSkuConfig()?.skus
    /**
     * Entries are keyed by SKU id and filled by fetchSkuDetails; purchase proceeds only when the
     * requested SKU has an entry here.
     */
    private val skuDetailsCache: MutableMap<String, SkuDetails> = HashMap()
    private var skuDetailsLoaded = false
    /**
     * This is true while the screen waits for connectivity, and it makes updateViewState report
     * WAITING_FOR_CONNECTION.
     */
    private var purchaseInProgress = false
    /**
     * This is true from the start of a purchase until the flow completes or fails, and it yields
     * BUYING when no higher-priority state applies.
     */
    private var purchasing = false
    private var refreshJob: Job? = null
    /**
     * This holds the last SKU passed to purchase, so a purchase can be restarted after a reload or
     * a reconnect.
     */
    private var pendingSku: String? = null
    var allPlansVisible = false

    /**
     * Once this is false, purchase only shows a toast.
     */
    private var billingAvailable = true

    init {
        val configExpiry = repository.loadRemoteSkuConfig()
        if (configExpiry != null) {
            // purchases are turned off once the remote sku config has expired
            hostActivity.lifecycleScope.launch {
                // If the config ends 10,000 ms from now, purchases are disabled after a 10 s
                // delay; if it has already ended, the value is negative, the delay is skipped and
                // purchases are disabled at once.
                val delayMillis = configExpiry.expiry.endMillis - System.currentTimeMillis()
                if (delayMillis > 0) {
                    delay(delayMillis)
                }
                billingAvailable = false
            }
        }
    }

    interface SubscriptionView {
        fun setState(state: SubscriptionState)
        suspend fun showErrorDialog()
    }

    override fun onPurchasesUpdated(status: SubscriptionStatus) {
        // Clearing the flag on completion lets the state leave BUYING.
        if (status.purchaseCompleted) {
            purchasing = false
        }
        updateViewState()
    }

    override fun onRefresh() {
        updateViewState()
    }

    fun loadSkuDetails() {
        // After one load that fills the cache, later calls do nothing.
        if (skuDetailsLoaded) {
            return
        }
        // When there is no remote config, these lists contain nulls, and they are passed to
        // querySkuDetails unchanged.
        val yearlySkus = listOf(
            defaultSkus.yearlyOnly,
            configSkus?.yearlyOnly
        )
        val allSkus = listOf(
            defaultSkus.monthly,
            defaultSkus.yearly,
            configSkus?.monthly,
            configSkus?.yearly
        )
        // Cancelling any earlier load keeps a single fetch writing to the cache.
        refreshJob?.cancel()
        refreshJob = hostActivity.launch {
            // On a retryable error, fetchSkuDetails first waits for a connection and then
            // rethrows, so each failed attempt reaches this wrapper only once the device is
            // online.
            Analytics.retry {
                fetchSkuDetails(yearlySkus, allSkus)
            }
            // An empty result leaves skuDetailsLoaded false, so the next call fetches again.
            if (skuDetailsCache.isNotEmpty()) {
                skuDetailsLoaded = true
            }
            // This clears the waiting flag that an offline purchase sets.
            purchaseInProgress = false
            updateViewState()
            // This resumes a purchase that was requested before the details were available.
            if (pendingSku != null && skuDetailsLoaded) {
                purchase(pendingSku!!)
            }
        }
    }

    private suspend fun fetchSkuDetails(
        yearlySkus: List<String?>,
        allSkus: List<String?>
    ) {
        try {
            // The two queries differ only in their boolean flag; their results are merged by SKU
            // id, and a later entry replaces an earlier one with the same id.
            val yearlyDetails = repository.querySkuDetails(yearlySkus, false)
            val allDetails = repository.querySkuDetails(allSkus, true)
            (yearlyDetails + allDetails).forEach { details ->
                skuDetailsCache[details.sku] = details
            }
        } catch (e: BRException) {
            if (e.isRetryable()) {
                networkMonitor.awaitConnection()
            }
            throw e
        }
    }

    fun purchaseDefaultSku() {
        val sku = configSkus?.yearly ?: defaultSkus.yearly
        purchase(sku)
    }

    fun purchaseConfigSku() {
        val sku = configSkus?.yearlyOnly ?: defaultSkus.yearlyOnly
        purchase(sku)
    }

    fun purchase(sku: String) {
        if (!billingAvailable) {
            val context = deps.context
            Toast.makeText(context, context.getString(R.string.sku_error), Toast.LENGTH_SHORT).show()
            return
        }
        pendingSku = sku
        Analytics.trackPageView(hostActivity)
        val details = skuDetailsCache[sku]
        // When details are missing and the device is online, this shows a toast and reloads, and
        // the reload restarts pendingSku. When offline, it shows the waiting state until
        // connectivity returns.
        if (!skuDetailsLoaded || details == null) {
            if (networkMonitor.isOnline()) {
                Toast.makeText(hostActivity, hostActivity.getString(R.string.sku_error), Toast.LENGTH_SHORT).show()
                loadSkuDetails()
            } else {
                hostActivity.launch {
                    purchaseInProgress = true
                    updateViewState()
                    networkMonitor.awaitConnection()
                }
            }
            return
        }
        // The policy can drop the request without any feedback or state change.
        if (deps.purchasePolicy.shouldBlockPurchase()) {
            return
        }
        // BUYING is shown while the backend check below runs.
        purchasing = true
        updateViewState()
        hostActivity.launch {
            checkSkuAndPurchase(sku, details)
        }
    }

    private suspend fun checkSkuAndPurchase(sku: String, details: SkuDetails) {
        // Only a ServerConnectionException counts as invalid. The response is closed unread, so
        // the check passes whenever the call returns without that exception.
        val skuIsValid = try {
            val requestJson = deps.json.encodeToString(CheckSkuRequest.serializer(), CheckSkuRequest(sku, 463.toString()))
            val request = Request.Builder()
                .url("https://backend.example/api/check-sku")
                .post(requestJson.toRequestBody(ServerApi.jsonMediaType))
                .build()
            // The blocking network call runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                repository.newCall(request).close()
            }
            true
        } catch (e: ServerConnectionException) {
            false
        }

        if (!skuIsValid) {
            // While online, a failure is treated as a real rejection and shows the update dialog.
            // While offline, the code waits for a connection and retries instead.
            if (networkMonitor.isOnline()) {
                // The dialog is skipped when the activity is already destroyed.
                if (!hostActivity.isDestroyed) {
                    deps.dialogManager.showDialog { builder ->
                        builder.title(R.string.error_uh_oh)
                        builder.message(R.string.sku_error_message)
                        builder.button(R.string.update_app)
                    }
                }
                purchasing = false
                updateViewState()
                return
            }
            purchasing = false
            purchaseInProgress = true
            updateViewState()
            networkMonitor.awaitConnection()
            purchaseInProgress = false
            // This re-enters purchase, which runs the details and policy checks again.
            pendingSku?.let { purchase(it) }
            updateViewState()
            return
        }

        view.showErrorDialog()
        deps.analytics.logEvent("pro_purchase_flow_open")
        try {
            repository.launchPurchaseFlow(hostActivity, details, null)
        } catch (e: BRException) {
            // The code retries when the error is retryable or the device is offline; otherwise it
            // ends the purchase.
            val shouldRetry = e.isRetryable() || !networkMonitor.isOnline()
            if (!shouldRetry) {
                purchasing = false
                updateViewState()
                return
            }
            purchasing = false
            purchaseInProgress = true
            updateViewState()
            networkMonitor.awaitConnection()
            purchaseInProgress = false
            pendingSku?.let { purchase(it) }
            updateViewState()
        }
    }

    /**
     * The checks run in priority order: billing readiness, then waiting or verification, then
     * allPlansVisible, then the subscription status, the purchase flag and the remote flags. For
     * example, with a ready client, no verification, allPlansVisible false and status.hasPurchase
     * true, the result is SHOW_PRO_UNLOCKED.
     */
    fun updateViewState() {
        val state = when {
            !repository.billingClient.isReady() -> {
                // Computing the state can trigger a reconnect as a side effect.
                repository.connectionManager.reconnect()
                SubscriptionState.BILLING_CLIENT_NOT_READY
            }
            repository.verification.isRunning || purchaseInProgress -> {
                SubscriptionState.WAITING_FOR_CONNECTION
            }
            repository.verification.isFailed -> {
                SubscriptionState.VERIFICATION_FAILED
            }
            repository.verification.isVerifying -> {
                SubscriptionState.VERIFICATION_RUNNING
            }
            allPlansVisible -> {
                SubscriptionState.VIEW_ALL_PLANS
            }
            else -> {
                val status = getSubscriptionStatus()
                when {
                    // A subscriber with an active trial or in grace skips this branch and falls
                    // through to SHOW_PRO_UNLOCKED only if hasPurchase or hasProUnlocked is true.
                    status.subscribed && !status.trialActive && !status.inGrace -> {
                        SubscriptionState.SHOW_RESUBSCRIBE
                    }
                    status.hasPurchase || repository.hasProUnlocked -> {
                        SubscriptionState.SHOW_PRO_UNLOCKED
                    }
                    // Because this comes after the entitlement checks, an already-entitled user
                    // sees the unlocked state even while purchasing is set.
                    purchasing -> {
                        SubscriptionState.BUYING
                    }
                    shouldShowYearlyOnly() -> {
                        SubscriptionState.VIEW_SUB_ONLY_YEARLY
                    }
                    shouldShowMonthlyOrYearly() -> {
                        SubscriptionState.VIEW_SUB_MONTHLY_OR_YEARLY
                    }
                    else -> {
                        SubscriptionState.VIEW_BUY_SUB_AND_IAP
                    }
                }
            }
        }
        view.setState(state)
    }

    fun shouldShowYearlyOnly(): Boolean {
        // Comparing with true makes a null result count as false.
        return remoteConfig.getBoolean("only_show_sub_plan") == true
    }

    fun shouldShowMonthlyOrYearly(): Boolean {
        return remoteConfig.getBoolean("show_monthly_sub") == true
    }

    fun getSubscriptionStatus(): SubscriptionStatus {
        return repository.subscriptionStatus
    }
}
