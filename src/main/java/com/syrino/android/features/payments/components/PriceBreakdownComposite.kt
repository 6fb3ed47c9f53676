/*
 * Sets up the card and the two buttons once, then rebuilds the card's rows from the model on every
 * populate pass. Because the card is cleared first, rows never pile up across passes. The
 * secondary button's click is wired here. The purchase button's click handler is set by
 * PriceBreakdownDriver on the same button model, while populate only pushes that button's text,
 * visibility and busy state. Nothing is laid out by hand; marking the models dirty is what makes
 * the changes show.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * The price breakdown card: a header, one row per price entry, tax and the amount due today, a
 * footnote, and the purchase and secondary buttons. Everything shown comes from the model, which
 * PriceBreakdownDriver fills in.
 */
class PriceBreakdownComposite(model: PriceBreakdownModel)
    : BaseCompositeComponent<PriceBreakdownComposite, PriceBreakdownModel>(model)
{
    private val card = ContainerComponent.createWhiteCard()
    /**
     * Public so PriceBreakdownDriver can read this button's root view when checking whether it is
     * on screen.
     */
    val purchaseButtonComponent = ButtonComponent(model.purchaseButtonModel)
    val secondaryButtonComponent = ButtonComponent(model.secondaryButtonModel)

    /**
     * Builds one text row; every row in the card goes through here with a style resource and
     * colour.
     */
    private fun text(value: MNString, style: Int, color: MNColor) = TextComponent(TextModel().apply {
        text = value
        styleResourceId = style
        this.color = color
    })

    /**
     * Amounts are Ints formatted in the model's currency and sub unit, so every price, tax and due
     * line uses the same currency.
     */
    private fun formatPrice(amount: Int): MNString =
        LocaleUtil.formatCurrency(model.priceCurrency, amount, true, true, model.priceCurrencySubUnit)

    override fun onSetupComponents()
    {
        card.withHorizontalPaddingRes(R.dimen.base_padding_default)
        card.withVerticalPaddingRes(R.dimen.base_padding_default)
        secondaryButtonComponent.withTopMarginRes(R.dimen.base_spacing_small)
        // The model's runnable is looked up at click time, so it can be replaced after setup.
        secondaryButtonComponent.model.setOnClickHandler { model.onSecondaryButtonClicked.run() }

        addComponent(card)
        addComponent(purchaseButtonComponent)
        addComponent(secondaryButtonComponent)
    }

    override fun onPopulateView()
    {
        // Without this, each populate pass would append a second copy of every row.
        card.clearChildren()

        if (model.headerTitle.isNotBlank())
        {
            card.addChild(text(model.headerTitle, R.style.MN_Subheading_16, MNColor.textPrimaryColor))
        }

        model.priceEntries.forEach { entry ->
            card.addChild(text(entry.getTitle(), R.style.MN_Body_2_14, MNColor.textPrimaryColor))
            if (entry.hasSubTitle())
            {
                card.addChild(text(entry.getSubTitle(), R.style.MN_Body_2_14, MNColor.textSecondaryColor))
            }
            // A text price, when present, wins over the numeric amount.
            val price = if (entry.hasTextPrice()) MNString.fromString(entry.getTextPrice()) else formatPrice(entry.getPrice())
            // An entry's own price colour is used when set; otherwise the primary text colour.
            card.addChild(text(price, R.style.MN_Body_2_14, entry.getPriceColor() ?: MNColor.textPrimaryColor))
            if (entry.getHasDivider())
            {
                card.addChild(DividerComponent.spaceDivider10dp())
            }
        }

        if (model.hasTax())
        {
            // Without a tax label the label row is still added, but empty, so the tax amount keeps
            // its place below it.
            val label = if (model.hasTaxLabel()) MNString.fromString(model.taxLabel) else MNString.EMPTY
            card.addChild(text(label, R.style.MN_Body_2_14, MNColor.textSecondaryColor))
            card.addChild(text(formatPrice(model.tax), R.style.MN_Body_2_14, MNColor.textSecondaryColor))
        }

        if (model.isDueVisible)
        {
            // The driver sets this to the plan amount (at least 0) plus tax; for example, 1000 and
            // 80 give 1080.
            card.addChild(text(formatPrice(model.priceDueToday), R.style.MN_Subheading_16, MNColor.textPrimaryColor))
        }

        if (model.hasFootnote())
        {
            card.addChild(text(model.footnote, R.style.MN_Body_2_14, MNColor.textTertiaryColor))
        }

        model.purchaseButtonModel.apply {
            buttonText = model.buttonText
            // Hidden if either there is no button text or the model turns the button off.
            toggleGone(!model.hasButtonText() || !model.showPurchaseButton)
            markBusy(model.showSpinner)
            markDirty()
        }

        // The card's model must be marked dirty for the rebuilt children to render.
        card.model.markDirty()
    }

    /**
     * Layout comes from the child components.
     */
    override fun onRenderLayout() { }
}
