/*
 * Sets the background, address text and provider name colors of a wallet list row from the theme,
 * and each of these colors defaults to MNColor.EMPTY until a subclass overrides it.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

abstract class BaseWalletListItemStyle {
    open fun computeBackgroundColor(theme: ThemeData): MNColor = MNColor.EMPTY
    open fun computeAddressTextColor(theme: ThemeData): MNColor = MNColor.EMPTY
    open fun computeProviderNameColor(theme: ThemeData): MNColor = MNColor.EMPTY
}
