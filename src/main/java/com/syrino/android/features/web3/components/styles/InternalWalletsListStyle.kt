/*
 * Wallet list style whose add button follows theme.buttonColor, the only color in these styles
 * that reads the theme, while its rows get the inherited InternalWalletListItemStyle.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

class InternalWalletsListStyle : BaseWalletsListStyle() {

    override fun computeIntroTextColor(theme: ThemeData): MNColor {
        return MNColor.textPrimaryColor
    }

    override fun computeAddButtonColor(theme: ThemeData): MNColor {
        return theme.buttonColor
    }


}
