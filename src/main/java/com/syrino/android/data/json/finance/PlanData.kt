/*
 * Describes one priced plan of a bundle, parsed from JSON with negative ids and amounts as unset
 * defaults. Its predicates build on each other: payment platform and amount decide whether a plan
 * is free, token-gated or paid. Paid plans with a recurring interval then split into installments
 * or subscriptions. hasFreeTrial also consults the current user, and the text builders turn these
 * cases into localized price strings through LocaleUtil and string resources.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.PaymentPlatform
import com.syrino.android.data.constants.PlanInterval
import com.syrino.android.data.constants.getIntervalText
import com.syrino.android.data.constants.getIntervalTextForPriceTile
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.models.User
import com.syrino.android.features.web3.models.json.TokenGateData
import com.syrino.android.models.utils.LocaleUtil

class PlanData : JsonData() {
    @SerializedName("interval")
    var interval: PlanInterval? = null

    @SerializedName("payment_platform")
    var paymentPlatform: PaymentPlatform? = null

    @SerializedName("id")
    var id: Long = -1L

    @JvmField
    @SerializedName("bundle_id")
    var bundleId: Long = -1L

    @SerializedName("stripe_id")
    var stripeId: String = ""

    @SerializedName("position")
    var position: Int = -1

    @SerializedName("installment_count")
    var installmentCount: Int = -1

    @SerializedName("name")
    var name: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("amount")
    var amount: Int = -1

    @SerializedName("currency")
    var currency: String = ""

    @SerializedName("currency_subunit")
    var subUnit: Int = 100

    @SerializedName("trial_period_days")
    var trialPeriodDays: Int = -1

    @SerializedName("token_gate")
    var tokenGate: TokenGateData = TokenGateData()

    /**
     * The id defaults to -1, so a plan whose id was never parsed counts as empty.
     */
    override fun isEmpty(): Boolean = (id < 0)

    fun isQuarterly(): Boolean = interval == PlanInterval.QUARTERLY

    fun isBiweekly(): Boolean = interval == PlanInterval.BIWEEKLY

    fun isBiannual(): Boolean = interval == PlanInterval.BIANNUALLY

    fun isMonthly(): Boolean = interval == PlanInterval.MONTHLY

    fun isYearly(): Boolean = interval == PlanInterval.YEARLY

    fun isDaily(): Boolean = interval == PlanInterval.DAILY

    fun isWeekly(): Boolean = interval == PlanInterval.WEEKLY

    fun isOneTimePurchase(): Boolean = interval == PlanInterval.ONE_TIME

    /**
     * A null interval is not recurring, so a plan without an interval is never a subscription or
     * an installment.
     */
    private fun isRecurringInterval(): Boolean {
        return (interval != null && interval != PlanInterval.ONE_TIME)
    }

    fun isNotPaid(): Boolean = isFree() || isTokenGated()

    fun isPaid(): Boolean = !isNotPaid()

    fun isTokenGated(): Boolean = paymentPlatform == PaymentPlatform.WEB3

    /**
     * The token-gate check keeps the two cases apart: amount 0 on the WEB3 platform gives
     * isTokenGated true and isFree false, yet isNotPaid is true either way.
     */
    fun isFree(): Boolean = amount <= 0 && !isTokenGated()

    private fun isPaidRecurring() = isPaid() && isRecurringInterval()

    /**
     * Example: amount 500, MONTHLY, installmentCount -1 is a subscription; the same plan with
     * installmentCount 3 is an installment instead, so the two never overlap.
     */
    fun isSubscription(): Boolean = isPaidRecurring() && !isInstallment()

    /**
     * Any count of zero or more marks an installment; only the -1 default leaves it unset.
     */
    fun isInstallment(): Boolean = isPaidRecurring() && installmentCount > -1

    fun hasFreeTrial(): Boolean {
        if (isFree()) return false
        if (trialPeriodDays > 0) {
            // A trial is offered when there is no current user, or when the current user has not
            // previously acquired this bundle.
            if (!User.hasCurrent() || !User.current().hasPreviouslyAcquiredBundle(bundleId)) {
                return true
            }
        }
        return false
    }

    fun buildPriceAmountText(
        includeSymbol: Boolean = true,
        includeCurrency: Boolean = true
    ): MNString = LocaleUtil.formatCurrency(currency, amount, includeSymbol, includeCurrency, subUnit)

    /**
     * Free is checked before token-gated, and both before the interval, so only paid subscriptions
     * get the per-interval suffix; one-time and installment plans show the bare amount.
     */
    fun buildPriceAmountWithIntervalText(): MNString {
        if (isFree()) return MNString.fromStringRes(R.string.free)
        if (isTokenGated())
            return MNString.fromStringRes(
                R.string.payment_plan_token_gated_value,
                tokenGate.tokenAmount,
                tokenGate.tokenName
            )
        return if (isSubscription()) {
            MNString.fromStringRes(
                R.string.payment_plan_price_interval,
                buildPriceAmountText(),
                interval.getIntervalTextForPriceTile()
            )
        } else {
            buildPriceAmountText()
        }
    }

    fun getIntervalText(): MNString = interval.getIntervalText()
}
