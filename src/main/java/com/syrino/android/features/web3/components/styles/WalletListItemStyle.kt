/*
 * Row style returned by OnboardingWalletsListStyle. Its three colors match
 * InternalWalletListItemStyle, but the classes are separate, so editing one leaves the rows of the
 * other unchanged.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

class WalletListItemStyle : BaseWalletListItemStyle() {
    override fun computeProviderNameColor(theme: ThemeData): MNColor = MNColor.textPrimaryColor

    override fun computeAddressTextColor(theme: ThemeData): MNColor = MNColor.textSecondaryColor

    override fun computeBackgroundColor(theme: ThemeData): MNColor = MNColor.surfaceColor
}
