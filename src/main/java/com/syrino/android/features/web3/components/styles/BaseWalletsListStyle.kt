/*
 * Colors a wallet list screen and chooses its row style. Rows default to a new
 * InternalWalletListItemStyle, and the intro text and add button colors default to MNColor.EMPTY.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

@Suppress("UNUSED")
abstract class BaseWalletsListStyle {
    open fun getWalletListItemStyle(theme: ThemeData): BaseWalletListItemStyle = InternalWalletListItemStyle()

    open fun computeIntroTextColor(theme: ThemeData): MNColor = MNColor.EMPTY
    open fun computeAddButtonColor(theme: ThemeData): MNColor = MNColor.EMPTY
}
