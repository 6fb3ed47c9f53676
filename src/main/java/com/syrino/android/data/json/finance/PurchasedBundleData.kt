/*
 * Extends a bundle with how the user holds it: a subscription or a one-time purchase, plus
 * invoices, card and gate status. Most queries prefer the subscription when it is non-empty and
 * fall back to the purchase. Whether the bundle is paid or free is decided by the subscription
 * plan's payment checks.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.constants.GatesStatus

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

    fun getPendingPlan(): PlanData {
        return if (hasPendingPlan()) subscription.pendingPlan else PlanData()
    }

    fun getPendingPlanIfAvailable(): PlanData {
        return if (!subscription.isEmpty()) subscription.pendingPlanIfAvailable else purchase.plan
    }

    fun getPlan(): PlanData {
        return if (!subscription.isEmpty()) subscription.plan else purchase.plan
    }

    fun getPriceSummaryText(isForPlanPage: Boolean = true): MNString {
        // A pending bundle for the current user overrides every other summary.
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
     * Reads as (subscription present and its plan not paid) or the base rule, since && binds
     * tighter than ||.
     */
    override fun isFree(): Boolean = !subscription.isEmpty() && subscription.plan.isNotPaid() || super.isFree()

    fun isPurchase(): Boolean = !purchase.isEmpty()

    fun isSubscription(): Boolean = !subscription.isEmpty() && subscription.plan.isPaid()

    fun isTrialingSubscription(): Boolean = isSubscription() && subscription.isTrialing()

    fun isTrialingSubscriptionOrPastDue(): Boolean = isTrialingSubscription() || subscription.isPastDue()

    /**
     * A scheduled plan change takes precedence, so a subscription set to cancel but carrying a
     * pending plan is not reported as pending cancellation.
     */
    val isPendingCancellation: Boolean
            get() = isSubscription() && subscription.cancelAtPeriodEnd && !hasPendingPlan()

    fun isApplePayment(): Boolean = if (isSubscription() || isFree()) {
        subscription.isApplePayment()
    } else {
        purchase.isApplePayment
    }

    fun hasCard(): Boolean = !card.isEmpty()

    /**
     * Both must be non-empty; a pending plan whose id is negative counts as absent.
     */
    fun hasPendingPlan(): Boolean = !subscription.isEmpty() && !subscription.pendingPlan.isEmpty()
}
