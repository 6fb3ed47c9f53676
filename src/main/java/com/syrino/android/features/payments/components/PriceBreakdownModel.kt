/*
 * Holds the display state of a price breakdown: price rows, amounts due today and later, tax,
 * annual discount, an interval toggle, the purchase and secondary buttons, and progress flags.
 * Callers build it through chainable setters, each returning the model. Most fields have private
 * setters, so values pass through those methods and the rules they apply. Tax fields are filled
 * from a PriceBreakdownPayload, and the signed-in-as click handler is stored here and invoked on
 * signal. Each nested PriceEntry is a chainable description of one row with its title, price,
 * styling, features and click actions.
 */
package com.syrino.android.features.payments.components

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class PriceBreakdownModel : BaseComponentModel<PriceBreakdownModel>()
{
    /**
     * Rows stay in insertion order. The list reference never changes, so addPriceEntry and
     * clearPriceEntries change it in place.
     */
    val priceEntries = ArrayList<PriceEntry>()

    /**
     * If this is blank, do not show the hint.
     */
    var suggestedIntervalHint: String                   = ""       ; private set
    var priceDueToday                                   = 0         ; private set
    /**
     * Null means nothing is due later. setPriceDueLater is the only writer and turns zero or
     * negative input into null, so a non-null value here is always positive.
     */
    var priceDueLater                                   : Int? = null        ; private set
    var tax                                             = 0         ; private set
    /**
     * Never negative, because setAnnualDiscount clamps negative input to 0.
     */
    var annualDiscount                                  = 0         ; private set
    var priceCurrency                                   = ""        ; private set
    var priceCurrencySubUnit                            = 100       ; private set
    var buttonText                                      = MNString.EMPTY       ; private set
    var taxLabel                                        = ""        ; private set
    var isConfirmationPage                              = false     ; private set
    var isNonpaidBundle                                 = false     ; private set
    var isResubscription                                = false     ; private set
    /**
     * The toggleGone argument is computed once, during construction. buttonText is declared above,
     * so it is already initialised at that point, but later setButtonText calls do not re-evaluate
     * this visibility.
     */
    var purchaseButtonModel                             = ButtonModel().apply {
        componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
        toggleGone(this@PriceBreakdownModel.hasButtonText())
    }
    var secondaryButtonModel                             = ButtonModel().apply {
        componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)
        setButtonText(MNString.fromStringRes(R.string.view_all_levels))
        // Like the purchase button, this visibility is decided once, at construction, from the
        // onboarding navigator's strategy and the current network's bundle count, and is not
        // recomputed afterwards.
        toggleGone(!ExternalOnboarding.navigator.hasStrategy() || !Network.current().hasMultipleBundles())
    }
    /**
     * Starts as an empty action, so a click can always run it without a null check.
     */
    var onSecondaryButtonClicked                        : MNAction = RxUtil.getEmptyAction()

    /**
     * Whether the due section is visible.
     */
    var isDueVisible                                    = true

    ///////////// Purchase progress
    var showSpinner                                     = false
    var showPurchaseButton                              = true
    var showCheckboxUi                                  = true
    var showAlmostDoneMessage                           = false

    ///////////// Signed in as row
    var showSignedInAsButton                            = false
    /**
     * Nullable. signalSignedInAsClicked does nothing until a handler is set.
     */
    private var signedInAsClickHandler                  : MNConsumer<PriceBreakdownModel>? = null
    var headerTitle                                     = MNString.EMPTY

    /**
     * Three states: null means a single interval and no toggle, while false and true are the
     * toggle positions once setMultipleIntervals(true) has enabled it.
     */
    var intervalToggle                                  : Boolean? = null                    ; private set

    var footnote                                        = MNString.EMPTY                     ; private set

    ///////////// Tax calculation
    var isTaxCalculationRequired                        = false     ; private set
    /**
     * Only setTaxInformationWithPayload writes this flag and isTaxCalculationRequired. For an
     * unpaid plan it forces required to false and calculated to true.
     */
    var isTaxCalculated                                 = false     ; private set

    fun setButtonText(text: MNString)                                       = apply { buttonText = text }
    fun setFootnote(text: MNString)                                         = apply { footnote   = text }

    fun setButtonText(text: String)                                         = setButtonText(MNString.fromString(text))
    fun setFootnote(text: String)                                           = setFootnote  (MNString.fromString(text))

    fun setButtonText(@StringRes textId: Int)                               = setButtonText(MNString.fromStringRes(textId))
    fun setFootnote(@StringRes textId: Int)                                 = setFootnote  (MNString.fromStringRes(textId))

    fun addPriceEntry(entry: PriceEntry)                                    = apply { priceEntries.add(entry) }
    fun clearPriceEntries()                                                 = apply { priceEntries.clear() }

    /**
     * The threshold is 3, not 0. A stored discount of 2 gives false and a discount of 3 gives
     * true.
     */
    fun hasAnnualDiscount()                                                 = annualDiscount >= 3
    fun hasButtonText()                                                     = buttonText.isNotBlank()
    fun hasFootnote()                                                       = footnote.isNotBlank()
    fun hasMultipleIntervals()                                              = intervalToggle != null
    /**
     * Because setPriceDueLater nulls non-positive values, this is true exactly when a positive
     * amount was set.
     */
    fun hasPriceDueLater()                                                  = priceDueLater?.let { it > 0 } ?: false
    fun hasPriceEntries()                                                   = priceEntries.isNotEmpty()
    fun hasSuggestedIntervalHint()                                          = suggestedIntervalHint.isNotBlank()
    fun hasTax()                                                            = tax > 0
    fun hasTaxLabel()                                                       = taxLabel.isNotBlankOrNull()


    /**
     * Negative input is stored as 0. For example, -5 becomes 0 and 7 stays 7.
     */
    fun setAnnualDiscount(discount: Int)                                    = apply {
        if (discount > 0) annualDiscount = discount
        else annualDiscount = 0
    }
    fun setCurrencySubUnit(subUnit: Int)                                    = apply { priceCurrencySubUnit = subUnit }
    fun setIsConfirmationPage(isConfirmationPage: Boolean)                  = apply { this@PriceBreakdownModel.isConfirmationPage = isConfirmationPage }
    fun setIsNonpaidBundle(isNonpaidBundle: Boolean)                        = apply { this@PriceBreakdownModel.isNonpaidBundle = isNonpaidBundle }
    fun setIsResubscription(isResubscription: Boolean)                      = apply { this@PriceBreakdownModel.isResubscription = isResubscription }
    fun setPriceCurrency(s: String)                                         = apply { this@PriceBreakdownModel.priceCurrency = s }
    fun setPriceDueLater(due: Int)                                          = apply {
        priceDueLater = due

        // For example, setPriceDueLater(0) leaves null and setPriceDueLater(250) keeps 250.
        if((priceDueLater ?: 0) <= 0)
            priceDueLater = null
    }
    fun setPriceDueToday(due: Int)                                          = apply { this@PriceBreakdownModel.priceDueToday = due }
    fun setSuggestedIntervalHint(text: String)                              = apply { suggestedIntervalHint = text }
    fun setTax(taxAmount: Int)                                              = apply { this@PriceBreakdownModel.tax = taxAmount }
    /**
     * Clearing taxLabel and tax first stops a previous payload's values from surviving when the
     * new payload has no tax entry or is unpaid.
     */
    fun setTaxInformationWithPayload(payload: PriceBreakdownPayload)                  = apply {
        taxLabel = ""
        tax = 0

        when
        {
            // An unpaid plan skips the payload's tax flags and entries completely. It is reported
            // as calculated with no tax required, so tax and label stay cleared.
            payload.planData.isNotPaid()                  -> {
                isTaxCalculationRequired = false
                isTaxCalculated = true
            }
            else                                        -> {

                isTaxCalculationRequired = payload.isTaxCalculationRequired
                isTaxCalculated = payload.isTaxCalculated

                // Only the first tax entry is used. With amounts 150 and 20, tax becomes 150 and
                // the second entry is ignored. An empty list leaves tax at 0, so hasTax() is
                // false.
                payload.taxData.taxes.firstOrNull()?.let {

                    taxLabel = it.name
                    tax = it.amount
                }
            }
        }
    }
    /**
     * Enabling starts the toggle at false, which makes hasMultipleIntervals() true. Disabling also
     * clears the suggested interval hint, so hasSuggestedIntervalHint() becomes false.
     */
    fun setMultipleIntervals(enable: Boolean)                               = apply {

        when
        {
            enable -> intervalToggle = false

            else                        -> {
                intervalToggle = null
                suggestedIntervalHint = ""
            }
        }
    }

    fun setOnSignedInAsClickHandler(handler: MNConsumer<PriceBreakdownModel>?)
    {
        signedInAsClickHandler = handler
    }

    /**
     * This is ignored while intervalToggle is null, so setMultipleIntervals(true) must be called
     * first or the toggle never changes.
     */
    fun toggleInterval(on: Boolean)                                         = apply {
        if(hasMultipleIntervals())
        {
            intervalToggle = on
        }
    }

    /**
     * Passes this model to the stored handler. If no handler is set, it does nothing.
     */
    fun signalSignedInAsClicked()
    {
        signedInAsClickHandler?.accept(this)
    }

    /**
     * Describes one breakdown row. All state is private, and access goes through the getters and
     * the chainable setters, each returning the entry.
     */
    class PriceEntry
    {
        private var hasDivider                          = false
        private var title                               = MNString.EMPTY
        private var subTitle                            = MNString.EMPTY
        private var price                               = 0
        // This text is separate from the numeric price. hasTextPrice() is true only when it is not
        // blank, and price keeps its own value either way.
        private var textPrice                           = String.empty()

        private var priceStyle                          : Int? = null
        private var priceColor                          : MNColor? = null
        private var useThemeLinkForPriceColor           = false
        private var priceClickHandler                   : MNAction? = null
        // Null means no extra-features count. Both setMoreFeatureCount(null) and clearFeatureList
        // reset it to null.
        private var moreFeatureCount                    : Int? = null
        private var titleClickListener                  : MNAction? = null
        private var badge                               : BadgeModel? = null
        private var featureList                         = ArrayList<MNString>()

        fun setSubTitle(subTitle: MNString)             = apply { this@PriceEntry.subTitle = subTitle }
        fun setTitle(title: MNString)                   = apply { this@PriceEntry.title = title }

        fun setSubTitle(subTitle: String)               = setSubTitle(MNString.fromString(subTitle))
        fun setTitle(title: String)                     = setTitle(MNString.fromString(title))

        // Empties the list currently held in place, which may be a list passed in through
        // setFeaturesList, and also drops the extra-features count.
        fun clearFeatureList()
        {
            featureList.clear()
            moreFeatureCount = null
        }

        fun getBadge()                                  = badge
        fun getFeatureList()                            = featureList
        fun getFeaturesListCount()                      = featureList.size
        fun getHasDivider()                             = hasDivider
        fun getMoreFeatureCount()                       = moreFeatureCount
        fun getPrice()                                  = price
        fun getPriceClickHandler()                      = priceClickHandler
        fun getPriceColor()                             = priceColor
        fun getPriceStyle()                             = priceStyle
        fun getSubTitle()                               = subTitle
        fun getTextPrice()                              = textPrice
        fun getTitle()                                  = title
        fun getTitleClickListener()                     = titleClickListener
        fun getUseThemeLinkForPriceColor()              = useThemeLinkForPriceColor

        fun hasBadge()                                  = badge != null
        fun hasFeaturesList()                           = featureList.isNotEmpty()
        fun hasMoreFeatures()                           = moreFeatureCount != null
        fun hasSubTitle()                               = subTitle.isNotBlank()
        fun hasTextPrice()                              = textPrice.isNotBlank()

        fun setBadge(badge: BadgeModel)                 = apply {
            this@PriceEntry.badge = badge
        }

        // Stores the caller's list reference, so later changes the caller makes to that list show
        // up in this entry.
        fun setFeaturesList(featureList: ArrayList<MNString>)
                                                        = apply { this@PriceEntry.featureList = featureList }

        fun setHasDivider(hasDivider: Boolean)
                                                        = apply { this@PriceEntry.hasDivider = hasDivider }

        fun setMoreFeatureCount(count: Int?)            = apply { this@PriceEntry.moreFeatureCount = count }
        fun setPrice(price: Int)                        = apply { this@PriceEntry.price = price }

        fun setPriceClickHandler(
            priceClickListener: MNAction?)              = apply { priceClickHandler = priceClickListener }
        fun setPriceColor(priceColor: MNColor?)         = apply { this@PriceEntry.priceColor = priceColor }
        // Takes a non-null Int, so once a style is set there is no setter that returns priceStyle
        // to null.
        fun setPriceStyle(priceStyle: Int)              = apply { this@PriceEntry.priceStyle = priceStyle }
        fun setStringPrice(price: String)               = apply { this@PriceEntry.textPrice = price }
        fun setTitleClickListener(titleClickListener: MNAction)
                                                        = apply { this@PriceEntry.titleClickListener = titleClickListener }

        fun setUseThemeLinkForPriceColor(useThemeLink: Boolean)
                                                        = apply { useThemeLinkForPriceColor = useThemeLink }
    }

    /**
     * Static layer
     */

    companion object;
}
