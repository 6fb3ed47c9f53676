package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.constants.GatesStatus
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

open class PurchasedBundleData : BundleData() {
    @SerializedName("subscription")
    var subscription: SubscriptionData = SubscriptionData()

    @SerializedName("purchase")
    var purchase: PurchaseData = PurchaseData()

    @SerializedName("invoices")
    var invoices: ListData<InvoiceData> = ListData()

    @SerializedName("card")
    var card: CardData = CardData()

    @SerializedName("gates_status")
    var gatesStatus: GatesStatus? = null

    @SerializedName("can_resubscribe")
    var canResubscribe: Boolean = true

    /**
     * Never returns null: gives a new empty PlanData when no pending plan exists.
     */
    fun getPendingPlan(): PlanData {
        return if (hasPendingPlan()) subscription.pendingPlan else PlanData()
    }

    fun getPendingPlanIfAvailable(): PlanData {
        // A present subscription always wins over the purchase.
        return if (!subscription.isEmpty()) subscription.pendingPlanIfAvailable else purchase.plan
    }

    fun getPlan(): PlanData {
        return if (!subscription.isEmpty()) subscription.plan else purchase.plan
    }

    fun getPriceSummaryText(isForPlanPage: Boolean = true): MNString {
        // A pending bundle overrides every other summary.
        return if (User.current().hasPendingBundle(id)) {
            MNString.fromStringRes(R.string.payment_pending_bundle_header)
        } else if (isSubscription() || isFree()) {
            subscription.getPriceSummaryText(isForPlanPage)
        } else {
            purchase.priceSummaryText
        }
    }

    fun hasInvoices(): Boolean = !invoices.isEmpty()

    /**
     * Cancels this bundle's subscription; on success the bundle is fetched again and the cancel screen is left, so
     * the plan screen that handed this bundle over (and builds it again on the way back) reads the cancelled one.
     */
    fun cancelSubscription(handler: SubscriptionHandler) {
        NetworkPresenter.cancelBundle(
            handler,
            id,
            {
                NetworkPresenter.getPurchasedBundle(
                    handler,
                    id,
                    { bundle -> onSubscriptionCancelled(bundle) },
                    { onSubscriptionCancelled(this) }
                )
            },
            { error -> Timber.w("Bundle $id not cancelled: ${error.message}") }
        )
    }

    private fun onSubscriptionCancelled(bundle: PurchasedBundleData) {
        subscription = bundle.subscription
        FragmentNavigator.navigateBack()
    }

    /** Cancels the subscriptions bought outside the app (imported); on success the cancel screen is left. */
    fun cancelExternalSubscription(handler: SubscriptionHandler) {
        NetworkPresenter.cancelImportedSubscriptions(
            handler,
            { FragmentNavigator.navigateBack() },
            { error -> Timber.w("External subscription of bundle $id not cancelled: ${error.message}") }
        )
    }


    /**
     * && binds before ||: free when a subscription exists whose plan is free or token-gated, or
     * when the base class says free.
     */
    override fun isFree(): Boolean = !subscription.isEmpty() && subscription.plan.isNotPaid() || super.isFree()

    fun isPurchase(): Boolean = !purchase.isEmpty()

    fun isSubscription(): Boolean = !subscription.isEmpty() && subscription.plan.isPaid()

    fun isTrialingSubscription(): Boolean = isSubscription() && subscription.isTrialing()

    /**
     * The past-due check does not require a paid subscription.
     */
    fun isTrialingSubscriptionOrPastDue(): Boolean = isTrialingSubscription() || subscription.isPastDue()

    /**
     * A scheduled plan change is not reported as a pending cancellation.
     */
    val isPendingCancellation: Boolean
            get() = isSubscription() && subscription.cancelAtPeriodEnd && !hasPendingPlan()

    /**
     * Free bundles read the platform from the subscription, not the purchase.
     */
    fun isApplePayment(): Boolean = if (isSubscription() || isFree()) {
        subscription.isApplePayment()
    } else {
        purchase.isApplePayment
    }

    fun hasCard(): Boolean = !card.isEmpty()

    fun hasPendingPlan(): Boolean = !subscription.isEmpty() && !subscription.pendingPlan.isEmpty()
}
