package com.syrino.android.features.payments.components

import android.graphics.Rect
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.fragments.MBFragment

/**
 * Fills a PriceBreakdownComposite's model from the bundle and plan being bought (price, tax,
 * button text), fetches the tax when the network needs it, and reports the purchase button's
 * clicks and plan switches.
 */
class PriceBreakdownDriver(
    val composite: PriceBreakdownComposite,
    val payload: PriceBreakdownPayload,
    private val isConfirmationPage: Boolean,
)
{
    val breakdownModel: PriceBreakdownModel get() = composite.model

    /**
     * Gets the plan to buy when the purchase button is clicked.
     */
    var onConfirmClickListener: ((PlanData) -> Unit)? = null

    /**
     * Gets the newly chosen plan when the interval switch changes it.
     */
    var onToggleListener: ((PlanData) -> Unit)? = null

    var isCalculatingTax = false
        private set

    init
    {
        breakdownModel.purchaseButtonModel.setOnClickHandler {
            // No purchase while the tax is still being worked out or is missing.
            if (!isCalculatingTax && payload.canContinueBuying)
            {
                onConfirmClickListener?.invoke(payload.planData)
            }
        }
        if (!fetchTaxIfNeeded())
        {
            refresh(false)
        }
    }

    @JvmName("withOnConfirmClickListener")
    fun setOnConfirmClickListener(listener: (PlanData) -> Unit): PriceBreakdownDriver = apply { onConfirmClickListener = listener }

    @JvmName("withOnToggleListener")
    fun setOnToggleListener(listener: (PlanData) -> Unit): PriceBreakdownDriver = apply { onToggleListener = listener }

    fun setIsTaxBeingCalculated(calculating: Boolean)
    {
        isCalculatingTax = calculating
        breakdownModel.showSpinner = calculating
        breakdownModel.markDirty()
    }

    fun toggleBusy(busy: Boolean)
    {
        breakdownModel.purchaseButtonModel.markBusy(busy)
    }

    /**
     * Starts fetching the tax of the current plan when the network charges tax, the billing
     * address allows it and it isn't known yet. Returns whether a fetch was started; the breakdown
     * is refreshed when it ends.
     */
    fun fetchTaxIfNeeded(): Boolean
    {
        if (!payload.isTaxCalculationRequired || !payload.canCalculateTax || payload.isTaxCalculated)
        {
            return false
        }
        setIsTaxBeingCalculated(true)
        PaymentUtils.fetchTax(
            payload.bundleData.id,
            payload.planData.id,
            payload.addressZip,
            payload.addressCountryCode,
            payload.taxId,
            { taxData ->
                payload.taxData = taxData
                setIsTaxBeingCalculated(false)
                refresh(true)
            },
            { error ->
                setIsTaxBeingCalculated(false)
                ToastUtil.showError(error)
                refresh(true)
            }
        )
        return true
    }

    /**
     * Rebuilds the breakdown from the payload's bundle, plan and tax.
     */
    fun refresh(rerender: Boolean)
    {
        val bundle = payload.bundleData
        val plan = payload.planData
        breakdownModel.apply {
            clearPriceEntries()
            addPriceEntry(PriceBreakdownModel.PriceEntry()
                .setTitle(bundle.name)
                .setSubTitle(plan.name)
                .setPrice(plan.amount.coerceAtLeast(0)))
            setPriceCurrency(plan.currency)
            setCurrencySubUnit(plan.subUnit)
            setIsConfirmationPage(isConfirmationPage)
            setIsNonpaidBundle(bundle.isNonpaid)
            setTaxInformationWithPayload(payload)
            setPriceDueToday(plan.amount.coerceAtLeast(0) + tax)
            setButtonText(PaymentUtils.getPriceBreakdownButtonText(bundle, plan, isConfirmationPage))
            headerTitle = PaymentUtils.getPriceBreakdownHeaderText(bundle, plan, isConfirmationPage)
            markDirty(rerender)
        }
    }

    /**
     * Whether the purchase button can be seen inside the fragment's view.
     */
    fun isConfirmButtonWithinScrollBounds(fragment: MBFragment): Boolean
    {
        val fragmentView = fragment.view ?: return false
        val buttonView = composite.purchaseButtonComponent.rootView ?: return false
        val fragmentRect = Rect()
        val buttonRect = Rect()
        return fragmentView.getGlobalVisibleRect(fragmentRect) &&
            buttonView.getGlobalVisibleRect(buttonRect) &&
            Rect.intersects(fragmentRect, buttonRect)
    }
}
