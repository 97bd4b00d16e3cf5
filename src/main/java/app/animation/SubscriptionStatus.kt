package app.animation

/**
 * The user's purchases as the billing client tells them. It tells no trial or grace period, so
 * those stay false.
 */
class SubscriptionStatus(
    /** The last purchase flow has ended, bought or not. */
    val purchaseCompleted: Boolean,
    /** A subscription is paid and won't renew. */
    val subscribed: Boolean,
    /** A subscription or a one-time purchase is paid. */
    val hasPurchase: Boolean,
    val trialActive: Boolean = false,
    val inGrace: Boolean = false
)
