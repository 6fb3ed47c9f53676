/*
 * Holds one completed purchase with its plan, coupon, tax flags and payment platform, and derives
 * display strings from them. Prices are formatted through the plan's own price text and LocaleUtil
 * using the plan's currency and subunit, while the amount field here is what was actually charged.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.PaymentPlatform
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.inTextEllipsis
import com.syrino.android.extensions.toMonthDayYearDate
import com.syrino.android.models.utils.LocaleUtil

class PurchaseData : JsonData() {
    @SerializedName("payment_platform")
    var paymentPlatform: PaymentPlatform? = null

    @SerializedName("tax_enabled")
    var taxEnabled: Boolean = false

    @SerializedName("tax_inclusive")
    var taxInclusive: Boolean = false

    @SerializedName("id")
    var id: Long = -1L

    @SerializedName("created_at")
    var createdAt: String = ""

    @SerializedName("amount")
    var amount: Int = -1

    @SerializedName("plan")
    var plan: PlanData = PlanData()

    @SerializedName("wallet_address")
    var walletAddress: String = ""

    @SerializedName("coupon")
    var coupon: CouponData = CouponData()

    override fun isEmpty(): Boolean = id == -1L

    val priceSummaryText: MNString
        get() {
            // Token-gated plans use the plain purchased-on string, all others the plan variant;
            // both take the creation date formatted as month, day, year.
            val paymentId = if (plan.isTokenGated()) R.string.payment_purchased_on
            else R.string.payment_plan_purchased_on

            val string = MNString.fromStringRes(paymentId, createdAt.toMonthDayYearDate())

            // Apple payments end without a period or any tax note. Otherwise a tax-enabled
            // purchase appends the tax-inclusive or the tax resource.
            if (!isApplePayment) {
                string += "."
                if (taxEnabled) {
                    string += if (taxInclusive) R.string.tax_inclusive
                    else R.string.tax
                }
            }

            return string
        }

    val currentPriceText: MNString
        get() {
            // With a coupon and a positive charged amount, both the plan price and the charged
            // amount are shown, e.g. a plan priced 1000 but charged 800. Otherwise only the plan
            // price is shown.
            return if (amount > 0 && !coupon.isEmpty()) {
                MNString.fromStringRes(
                    R.string.payment_all_price_summary_total_discount,
                    plan.buildPriceAmountText(),
                    LocaleUtil.formatCurrency(plan.currency, amount, includeSymbol = true, includeCurrency = true, subUnit = plan.subUnit)
                )
            } else {
                plan.buildPriceAmountText()
            }
        }

    val couponDetailsText: MNString
        get() {
            return if (coupon.isEmpty()) {
                MNString.EMPTY
            } else if (coupon.percentageOff > 0) {
                MNString.fromStringRes(R.string.payment_plan_coupon_percentage, coupon.percentageOff)
            } else if (coupon.amountOff > 0) {
                MNString.fromStringRes(
                    R.string.payment_plan_coupon_amount,
                    LocaleUtil.formatCurrency(plan.currency, coupon.amountOff, includeSymbol = true, includeCurrency = false, subUnit = plan.subUnit)
                )
            } else {
                MNString.EMPTY
            }
        }

    val isApplePayment: Boolean
        get() = paymentPlatform == PaymentPlatform.APPLE

    val shortAddress: String
        get() = walletAddress.inTextEllipsis(6, 4)
}
