/*
 * Models a subscription deserialized by Gson and turns it into user-facing text. Status checks and
 * plan data feed the text builders. getPriceSummaryText picks one billing sentence from status,
 * pending plan and cancellation, then may add tax wording. getCurrentPriceText and
 * getCouponDetailsText format money in plan.currency with plan.subUnit. pendingPlanIfAvailable
 * lets a pending plan stand in for the current plan in these decisions, except when the
 * subscription is cancelled or archived.
 */
package com.syrino.android.data.json.finance

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.data.constants.CouponDuration
import com.syrino.android.data.constants.PaymentPlatform
import com.syrino.android.data.constants.SubscriptionStatus
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.toMonthDayYearDate
import com.syrino.android.models.utils.LocaleUtil

class SubscriptionData : JsonData()
{
    companion object
    {
        // Added to completedInstallments so the upcoming price names the next installment: with 2
        // of 6 paid, the text shows installment 3 of 6.
        private const val NEXT_INSTALLMENT_INCREMENT: Int = 1
    }

    @SerializedName("cancel_at_period_end")
    var cancelAtPeriodEnd: Boolean = false

    @SerializedName("payment_platform")
    var paymentPlatform: PaymentPlatform? = null

    @SerializedName("status")
    var status: SubscriptionStatus? = null

    @SerializedName("tax_inclusive")
    var taxInclusive: Boolean = false

    @SerializedName("id")
    var id: Long = -1

    @SerializedName("bundle_id")
    var bundleId: Long = -1

    @SerializedName("completed_installments")
    var completedInstallments: Int = -1

    @SerializedName("created_at")
    var createdAt: String = ""

    @SerializedName("started_at")
    var startedAt: String = ""

    @SerializedName("canceled_at")
    var canceledAt: String = ""

    @SerializedName("ended_at")
    var endedAt: String = ""

    @SerializedName("trial_end")
    var trialEnd: String = ""

    @SerializedName("current_period_start")
    var currentPeriodStart: String = ""

    @SerializedName("current_period_end")
    var currentPeriodEnd: String = ""

    @SerializedName("plan")
    var plan: PlanData = PlanData()

    @SerializedName("pending_plan")
    var pendingPlan: PlanData = PlanData()

    @SerializedName("coupon")
    var coupon: CouponData = CouponData()

    /**
     * The billed amount in minor units, which can differ from plan.amount when a coupon applies;
     * -1 means it was not sent.
     */
    @SerializedName("amount")
    var amount: Int = -1

    /**
     * Any negative id, including the -1 default, marks the subscription as empty.
     */
    override fun isEmpty(): Boolean = (id < 0)

    fun isActive() = (status == SubscriptionStatus.ACTIVE)

    fun isCancelled() = (status == SubscriptionStatus.CANCELED)

    fun isArchived() = (status == SubscriptionStatus.ARCHIVED)

    fun isCancelledOrArchived() = (isCancelled() || isArchived())

    fun isImported() = (status == SubscriptionStatus.IMPORTED)

    fun isTrialing() = (status == SubscriptionStatus.TRIALING)

    fun isActiveOrTrialing() = (isActive() || isTrialing())

    /**
     * Both the plain and the incomplete past-due statuses count.
     */
    fun isPastDue() = status.isEqualAny(SubscriptionStatus.PAST_DUE, SubscriptionStatus.PAST_DUE_INCOMPLETE)

    fun isInstallmentsComplete() = (status == SubscriptionStatus.INSTALLMENTS_COMPLETE)

    fun isApplePayment() = (paymentPlatform == PaymentPlatform.APPLE)

    /**
     * Installment plans get the amount plus the next installment position out of
     * plan.installmentCount; other plans get the bare amount.
     */
    fun getUpcomingPriceText(): MNString
    {
        if (plan.isInstallment())
        {
            return MNString.fromStringRes(R.string.cost_of_total_due_next_period, effectiveAmountText,
                                          completedInstallments + NEXT_INSTALLMENT_INCREMENT, plan.installmentCount)
        }

        return effectiveAmountText
    }

    /**
     * Formats this subscription's own amount, not the plan price, in the plan's currency and
     * sub-unit.
     */
    val effectiveAmountText: MNString
        get() = LocaleUtil.formatCurrency(plan.currency, amount, true,
                                          true, plan.subUnit)

    /**
     * Branches are checked in order and the first match wins. Cancelled or archived comes first,
     * so neither the pending plan nor cancelAtPeriodEnd is consulted then. A cancellation without
     * a canceledAt date yields empty text.
     */
    fun getPriceSummaryText(isForPlanPage: Boolean = true): MNString
    {
        val billingInfo = if (isCancelledOrArchived())
        {
            if (canceledAt.isNotBlank())
            {
                MNString.fromStringRes(R.string.subscription_canceled_on_date, canceledAt.toMonthDayYearDate())
            }
            else
            {
                MNString.EMPTY
            }
        }
        else if (pendingPlanIfAvailable.isFree())
        {
            MNString.fromStringRes(R.string.plual_ended, createdAt.toMonthDayYearDate())
        }
        else if (pendingPlanIfAvailable.isTokenGated())
        {
            MNString.fromStringRes(R.string.plan_will_cancel_on_date, createdAt.toMonthDayYearDate())
        }
        else if (cancelAtPeriodEnd && !hasPendingPlan)
        {
            MNString.fromStringRes(R.string.plan_cancels_on, currentPeriodEnd.toMonthDayYearDate())
        }
        else if (isForPlanPage)
        {
            MNString.fromStringRes(R.string.renews_on, currentPeriodEnd.toMonthDayYearDate())
        }
        else
        {
            MNString.fromStringRes(R.string.next_invoice_on, currentPeriodEnd.toMonthDayYearDate())
        }

        // billingInfo is a val, so += relies on MNString appending in place. Tax wording is only
        // added for non-Apple paid plans and only when the network has the tax flag enabled.
        if (!isApplePayment() && pendingPlanIfAvailable.isPaid())
        {
            billingInfo += "."

            if (Network.current().isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED))
            {
                if (taxInclusive)
                {
                    billingInfo += R.string.tax_inclusive_with_period
                }
                else
                {
                    billingInfo += R.string.pre_tax_with_period
                }
            }
        }

        return billingInfo
    }

    /**
     * The discounted form needs a positive amount that differs from plan.amount and a coupon. For
     * example, a plan at 1000 billed 800 with a coupon shows both prices; the -1 default amount
     * falls back to the plan price alone.
     */
    fun getCurrentPriceText(): MNString
    {
        if (amount > 0 && amount != plan.amount && !coupon.isEmpty())
        {
            return MNString.fromStringRes(R.string.cost_of_total_discounted, plan.buildPriceAmountText(),
                                          effectiveAmountText)
        }

        return plan.buildPriceAmountText()
    }

    fun getCouponDetailsText(): MNString = when
    {
        coupon.isEmpty() -> MNString.EMPTY
        else ->
        {
            // percentageOff wins when both discounts are positive; the fixed amount is formatted
            // with its fourth flag false, unlike effectiveAmountText.
            val discountAmount = when
            {
                (coupon.percentageOff <= 0) && (coupon.amountOff <= 0) -> MNString.EMPTY
                (coupon.percentageOff > 0) -> MNString.fromStringRes(R.string.coupon_discount_percentage,
                                                                     coupon.percentageOff)
                (coupon.amountOff > 0) -> MNString.fromStringRes(R.string.coupon_discount_dollars,
                                                                 LocaleUtil.formatCurrency(plan.currency,
                                                                                           coupon.amountOff,
                                                                                           true, false,
                                                                                           plan.subUnit))

                // Should never reach here. Already checked for these
                else -> MNString.EMPTY
            }

            when (coupon.duration)
            {
                CouponDuration.ONCE -> MNString.fromStringRes(R.string.coupon_duration_once, discountAmount)
                CouponDuration.REPEATING ->
                {
                    // A repeating coupon that lasts at least as long as the installment plan shows
                    // no duration: 12 months against 6 installments gives the bare discount, while
                    // 3 months gives the repeating text with 3.
                    if (plan.isInstallment() && (coupon.getDurationInMonths() >= plan.installmentCount))
                    {
                        discountAmount
                    }
                    else
                    {
                        MNString.fromStringRes(R.string.coupon_duration_repeating, discountAmount,
                                               coupon.getDurationInMonths())
                    }
                }
                // Forever coupons show just the discount; any other duration value, including
                // null, gives empty text.
                CouponDuration.FOREVER -> discountAmount
                else -> MNString.EMPTY
            }
        }
    }

    /**
     * A pending plan only counts when it is non-empty and the subscription is neither cancelled
     * nor archived.
     */
    val hasPendingPlan: Boolean
        get() = (pendingPlan.isEmpty().not() && !isCancelledOrArchived())

    val pendingPlanIfAvailable: PlanData
        get() = if (hasPendingPlan) pendingPlan else plan

    /**
     * Users needing payment authorization get a single marketplace message. Others get the generic
     * past-due line, a space, then either the in-app purchase warning or a support message naming
     * currentPeriodEnd as a long date formatted with context.
     */
    fun getPastDueBillingInfoText(bundleName: String, context: Context): MNString
    {
        if (User.current().needsPaymentAuthorization())
        {
            return MNString.fromStringRes(R.string.past_due_marketplace_platform_msg, bundleName)
        }
        else
        {
            val info = MNString.fromStringRes(R.string.past_due_plural_msg) + " "
            val paymentWarning = if (isApplePayment())
            {
                MNString.fromStringRes(R.string.past_due_running_out_iap_msg, bundleName)
            }
            else
            {
                val formattedDate = TimeWizard.formatStandard(currentPeriodEnd,
                                                              TimeFormat.Standard.LongDate, context)
                MNString.fromStringRes(R.string.past_due_support_msg, bundleName, formattedDate)
            }

            info += paymentWarning
            return info
        }
    }
}
