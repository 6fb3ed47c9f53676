/*
 * Carries the data and callbacks that ConfirmWalletComposite reads when it populates: the bundle,
 * plan and wallet to describe, the style to draw with, and optional click handlers whose presence
 * decides which buttons appear.
 */
package com.syrino.android.features.web3.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.web3.components.styles.BaseConfirmWalletStyle
import com.syrino.android.features.web3.components.styles.InternalOnboardingConfirmWalletStyle
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ConfirmWalletModel : BaseComponentModel<ConfirmWalletModel>()
{
    var onConfirmClickHandler: MNConsumer<MNAction>? = null
    var onSeeOtherBuyingOptionsClickHandler: MNAction? = null

    val shouldShowConfirm: Boolean get() = onConfirmClickHandler.isNotNull()
    /**
     * This also requires the intermediate network to report multiple bundles, which is checked
     * again on every read.
     */
    val shouldShowSeeOtherBuyingOptions: Boolean get() = onSeeOtherBuyingOptionsClickHandler.isNotNull()
        && Network.intermediate(true).hasMultipleBundles()

    var shouldShowSignedInAs = false

    /**
     * Defaults are empty instances, so the composite can read these fields before real data is
     * assigned.
     */
    var bundle: BundleData = BundleData()
    var plan: PlanData = PlanData()
    var wallet: Wallet = Wallet()

    /**
     * Unless a caller replaces it, the internal onboarding style is used.
     */
    var style: BaseConfirmWalletStyle = InternalOnboardingConfirmWalletStyle()
}
