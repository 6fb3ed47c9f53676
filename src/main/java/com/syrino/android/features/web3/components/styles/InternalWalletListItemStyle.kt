/*
 * Row style that each BaseWalletsListStyle returns unless it overrides getWalletListItemStyle, as
 * InternalWalletsListStyle does not. It uses primary text for the provider name, secondary text
 * for the address and a surface background.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

class InternalWalletListItemStyle : BaseWalletListItemStyle() {
    override fun computeProviderNameColor(theme: ThemeData): MNColor {
        return MNColor.textPrimaryColor
    }

    override fun computeAddressTextColor(theme: ThemeData): MNColor {
        return MNColor.textSecondaryColor
    }

    override fun computeBackgroundColor(theme: ThemeData): MNColor {
        return MNColor.surfaceColor
    }
}
