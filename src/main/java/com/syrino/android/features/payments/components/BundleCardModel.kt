/*
 * Mutable view state for a bundle card, usually filled by populateFromBundle from a bundle and one
 * of its plans. The has* helpers derive visibility decisions from that state for the component.
 * The signal methods are the click path: each logs its optional analytics event first, then passes
 * this model to its optional listener.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class BundleCardModel : BaseComponentModel<BundleCardModel>() {
    var headerImage = ""
    var headerVideo = HeaderVideoData()
    var leadingAvatar: MNString = MNString.EMPTY
    var avatarUrls = emptyList<String>()
    var totalAvatarCount = 0
    var title = ""
    var salesPitch = ""
    var showStartingAtText = false
    var showTokenNeededText = false
    /**
     * Defaults to true until populateFromBundle chooses a value from the plan.
     */
    var canPurchaseDigitalPlans: Boolean = true
    var isTokenGatedPlanCard: Boolean = false
    var price: MNString = MNString.EMPTY
    var priceColor: MNColor = MNColor.textPrimaryColor
    var primaryButtonText: MNString = MNString.EMPTY
    var purchasedBadge: BadgeModel? = null

    /**
     * Stays at -1 until populateFromBundle copies the bundle id.
     */
    var bundleId = -1L
    var moreDetailsButtonClickListener: MNConsumer<BundleCardModel>? = null
    var primaryButtonClickListener: MNConsumer<BundleCardModel>? = null

    var moreDetailsButtonClickAnalyticModel: ClickAnalyticsEventModel? = null
    var primaryButtonClickAnalyticModel: ClickAnalyticsEventModel? = null

    fun hasHeader(): Boolean = headerImage.isNotBlank()
    fun hasHeaderVideo(): Boolean = headerVideo.isNotEmpty()
    fun hasSalesPitch(): Boolean = salesPitch.isNotBlank()
    fun hasPurchasedBadge(): Boolean = purchasedBadge != null
    /**
     * A purchased badge suppresses the primary button even when its text is set.
     */
    fun hasButton(): Boolean = primaryButtonText.isNotBlank() && !hasPurchasedBadge()

    @JvmOverloads
    fun populateFromBundle(
        bundle: BundleThinData,
        plan: PlanData = bundle.suggestedPlan
    ): BundleCardModel {
        headerImage = bundle.headerImageUrl
        headerVideo = bundle.headerVideo
        // Only external bundles get a leading avatar; it is taken from the intermediate network's
        // avatar URL.
        leadingAvatar = if (bundle.isExternalBundle) Network.intermediate(true).avatarUrl else MNString.EMPTY
        avatarUrls = bundle.avatarUrls
        totalAvatarCount = bundle.totalProductCount
        title = bundle.name
        salesPitch = bundle.pitch
        // Example: a dual-plan bundle with a paid plan gets the starting-at text. A single-plan
        // bundle or an unpaid plan does not.
        showStartingAtText = bundle.isDualPlan && plan.isPaid()
        showTokenNeededText = plan.isTokenGated()
        isTokenGatedPlanCard = plan.isTokenGated()
        // The color changes only for token-gated plans; otherwise priceColor keeps whatever value
        // it already had.
        if (plan.isTokenGated()) priceColor = themeContext.linkColor

        // The price string is built only in the unpaid branch; for paid plans the price field
        // keeps its previous value.
        if (plan.isNotPaid()) {
            canPurchaseDigitalPlans = true
            price = bundle.buildPriceString()
        } else {
            canPurchaseDigitalPlans = false
        }
        // Assigned on every call, so whatever createStatusBadge returns for this bundle replaces
        // any earlier badge.
        purchasedBadge = BadgeModel.createStatusBadge(bundle)
        primaryButtonText = PaymentUtils.getBuyButtonShort(bundle, plan)
        bundleId = bundle.id

        return this
    }

    /**
     * Both signal methods use safe calls, so a missing analytics model or listener is skipped
     * without error.
     */
    fun signalMoreDetailsButtonClick() {
        moreDetailsButtonClickAnalyticModel?.logEvent()
        moreDetailsButtonClickListener?.accept(this)
    }

    fun signalPrimaryButtonClick() {
        primaryButtonClickAnalyticModel?.logEvent()
        primaryButtonClickListener?.accept(this)
    }
}
