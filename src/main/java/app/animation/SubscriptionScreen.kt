/*
 * Builds the subscription screen's view and wires it to a SubscriptionPresenter. The plan buttons
 * start purchases, and the presenter is registered with the billing repository while the view is
 * attached. setState shows the text for the state and the plans it offers. The first
 * updateViewState and SKU load run only after root is inflated and the listeners are set, because
 * setState writes into root.
 */
package app.animation

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.animation.SubscriptionPresenter.SubscriptionState
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The subscription screen: a text for the state the presenter computes, and the plans it offers. */
class SubscriptionScreen(private val activity: HostActivity) : Navigator.Screen, SubscriptionPresenter.SubscriptionView {
    private val presenter = SubscriptionPresenter(activity.adapterHost, this, activity)
    private lateinit var root: View

    override fun createView(parent: ViewGroup): View {
        root = LayoutInflater.from(parent.context).inflate(R.layout.screen_subscription, parent, false)
        root.findViewById<View>(R.id.plan_yearly).setOnClickListener { presenter.purchaseDefaultSku() }
        root.findViewById<View>(R.id.plan_one_time).setOnClickListener { presenter.purchaseConfigSku() }
        root.findViewById<View>(R.id.all_plans).setOnClickListener {
            presenter.allPlansVisible = true
            presenter.updateViewState()
        }
        val repository = activity.adapterHost.repository
        root.findViewById<View>(R.id.plan_monthly).setOnClickListener {
            // The monthly SKU comes from the remote config when it has one; otherwise it comes
            // from the default SKUs, whose monthly entry must not be null.
            presenter.purchase(repository.loadRemoteSkuConfig()?.skus?.monthly ?: repository.defaultSkus().monthly!!)
        }
        // Registered on creation and removed on detach, so a screen that has left the window gets
        // no more billing callbacks.
        repository.lifecycleListeners.add(presenter)
        repository.purchaseCallbacks.add(presenter)
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}

            override fun onViewDetachedFromWindow(view: View) {
                repository.lifecycleListeners.remove(presenter)
                repository.purchaseCallbacks.remove(presenter)
            }
        })
        presenter.updateViewState()
        presenter.loadSkuDetails()
        return root
    }

    override fun setState(state: SubscriptionState) {
        root.findViewById<TextView>(R.id.subscription_state).text =
            activity.resources.getStringArray(R.array.subscription_states)[state.ordinal]
        val plans = when (state) {
            SubscriptionState.SHOW_RESUBSCRIBE -> listOf(R.id.plan_yearly)
            SubscriptionState.VIEW_SUB_MONTHLY_OR_YEARLY -> listOf(R.id.plan_yearly, R.id.plan_monthly, R.id.all_plans)
            SubscriptionState.VIEW_SUB_ONLY_YEARLY -> listOf(R.id.plan_yearly, R.id.all_plans)
            SubscriptionState.VIEW_BUY_SUB_AND_IAP -> listOf(R.id.plan_yearly, R.id.plan_one_time)
            SubscriptionState.VIEW_ALL_PLANS -> listOf(R.id.plan_yearly, R.id.plan_monthly, R.id.plan_one_time)
            else -> emptyList()
        }
        // Every plan view is set each time. A plan shown by an earlier state is hidden when the
        // new state leaves it out, and the else branch hides all of them.
        for (id in listOf(R.id.plan_yearly, R.id.plan_monthly, R.id.plan_one_time, R.id.all_plans)) {
            root.findViewById<View>(id).visibility = if (id in plans) View.VISIBLE else View.GONE
        }
    }

    /**
     * Suspends until the dialog is dismissed in any way. The isActive check stops a resume after
     * cancellation has already ended the wait.
     */
    override suspend fun showErrorDialog() = suspendCancellableCoroutine { cont ->
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.error_uh_oh)
            .setMessage(R.string.error)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { if (cont.isActive) cont.resume(Unit) }
            .show()
        // Cancelling the waiting coroutine closes the dialog, so the dialog does not outlive the
        // wait.
        cont.invokeOnCancellation { dialog.dismiss() }
    }
}
