package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

/**
 * Onboarding wallet list whose rows use WalletListItemStyle instead of the base
 * InternalWalletListItemStyle. Its intro text and add button both take the fixed primary text
 * color.
 */
class OnboardingWalletsListStyle : BaseWalletsListStyle() {
    override fun getWalletListItemStyle(theme: ThemeData): BaseWalletListItemStyle = WalletListItemStyle()

    override fun computeIntroTextColor(theme: ThemeData): MNColor = MNColor.textPrimaryColor

    override fun computeAddButtonColor(theme: ThemeData): MNColor = MNColor.textPrimaryColor
}
