/*
 * Holds the display state of a price tile (text, colour, size, currency, interval and two flag
 * texts) and fills it from a bundle, a single plan or a space. Each populate method sets the flags
 * it owns and then passes the plan to setAmountFromPlan. That method picks free, token-gated or
 * priced output and keeps amount, currencyCode and planInterval consistent with each other. The
 * companion factories create a fresh model and run one populate call, so any fields that call
 * skips keep their declared defaults.
 */
package com.syrino.android.features.payments.data

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.BundlePlanType
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.constants.PlanInterval
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.ui.views.PriceView

class PriceTileModel
{
    var showStartingAtText                    : Boolean             = false
    var showTokenRequired                     : Boolean             = false
    var startingAtTextHorizontalAlignment     : Int                 = 0
    var tokenRequiredTextHorizontalAlignment  : Int                 = 0
    var priceAmountHorizontalAlignment        : Int                 = 0
    var planInterval                          : PlanInterval?       = null
    var bottomLabelHorizontalAlignment        : Int                 = 0
    var textColor                             : MNColor             = MNColor.textPrimaryColor
    var textSize                              : PriceView.Size      = PriceView.Size.DEFAULT
    var amount                                : MNString            = MNString.EMPTY
    var amountFontWeight                      : FontWeights         = FontWeights.Bold
    var currencyCode                          : String              = ""

    fun setAmount(amount: String)
    {
        this.amount = MNString.fromString(amount)
    }

    // The starting-at text is shown only for a dual-plan bundle whose chosen plan is paid; plan
    // defaults to the bundle's suggested plan. Neither this method nor populateFromPlan touches
    // showTokenRequired or textColor.
    fun populateFromBundle(
        bundle: BundleThinData,
        plan: PlanData = bundle.suggestedPlan)
    {
        showStartingAtText = bundle.isDualPlan && plan.isPaid()
        setAmountFromPlan(plan)
    }

    fun populateFromPlan(plan: PlanData)
    {
        showStartingAtText = false
        setAmountFromPlan(plan)
    }

    fun populateFromSpace(space: OwnableSpace)
    {
        textColor = space.theme.linkColor

        val bundlePlanType = space.suggestedPlanBundlePlanType
        val plan = space.suggestedPlan

        // A null suggested plan makes both flags false. For a paid plan, any one of the three
        // multi-plan conditions turns the starting-at text on.
        showStartingAtText = plan?.isPaid() == true &&
            (BundlePlanType.MONTH_YEAR == bundlePlanType ||
            space.isSuggestedPlanBundleTypeMultiple ||
            space.isSuggestedPlanBundleHasMultiplePlans)

        showTokenRequired = plan?.isTokenGated() == true

        // A non-paid space clears only amount; currencyCode and planInterval keep whatever values
        // they already had.
        if (space.isSuggestedPlanNonpaid)
        {
            amount = MNString.EMPTY
            return
        }

        // With no suggested plan the amount is left unchanged.
        plan?.let { setAmountFromPlan(it) }
    }

    fun setAmountFree()
    {
        currencyCode = ""
        planInterval = null
        amount = MNString.fromStringRes(R.string.activity_payment_purchase_confirmation_label_free)
    }

    fun setAmountFromPlan(plan: PlanData)
    {
        if (plan.isFree())
        {
            setAmountFree()
            return
        }

        // Only this branch assigns textSize; the free and priced branches leave it as it was.
        if (plan.isTokenGated())
        {
            textSize = PriceView.Size.TOKEN_GATED_CUSTOM
            amount = plan.buildPriceAmountWithIntervalText()
            currencyCode = ""
            planInterval = null
        }
        else
        {
            amount = plan.buildPriceAmountText(true, false)
            currencyCode = plan.currency
            planInterval = plan.interval
        }
    }

    companion object
    {
        // JvmOverloads also gives Java callers an overload without plan, which then uses the
        // bundle's suggested plan.
        @JvmStatic
        @JvmOverloads
        fun createFromBundle(
            bundle: BundleThinData,
            plan: PlanData = bundle.suggestedPlan): PriceTileModel
        {
            val model = PriceTileModel()
            model.populateFromBundle(bundle, plan)

            return model
        }

        @JvmStatic
        fun createFromSpace(space: OwnableSpace): PriceTileModel
        {
            val model = PriceTileModel()
            model.populateFromSpace(space)

            return model
        }
    }
}
