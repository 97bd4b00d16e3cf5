/*
 * Reports a purchase as blocked whenever the billing repository says pro is unlocked.
 */
package app.animation

/** Whether a purchase may start: not while pro is unlocked, so nobody pays for it twice. */
class PurchasePolicy(private val repository: BillingRepository) {
    fun shouldBlockPurchase() = repository.hasProUnlocked
}
