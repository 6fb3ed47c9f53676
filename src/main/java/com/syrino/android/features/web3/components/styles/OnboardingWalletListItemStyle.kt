/*
 * Row style that draws both the provider name and the address in primary text on a secondary fill,
 * unlike WalletListItemStyle, which uses secondary text for the address.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

class OnboardingWalletListItemStyle : BaseWalletListItemStyle() {
    override fun computeProviderNameColor(theme: ThemeData): MNColor = MNColor.textPrimaryColor

    override fun computeAddressTextColor(theme: ThemeData): MNColor = MNColor.textPrimaryColor

    override fun computeBackgroundColor(theme: ThemeData): MNColor = MNColor.fillSecondaryColor
}
