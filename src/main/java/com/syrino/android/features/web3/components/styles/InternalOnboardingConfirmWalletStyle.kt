/*
 * Confirmation style that gives the details panel a surface fill and a border color, and gives the
 * divider a border color, in place of the base EMPTY values; everything else is inherited.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

class InternalOnboardingConfirmWalletStyle : BaseConfirmWalletStyle() {

    override fun computeDetailsBackgroundColor(theme: ThemeData): MNColor = MNColor.surfaceColor

    override fun computeDetailsBorderColor(theme: ThemeData): MNColor = MNColor.borderColor

    override fun computeDividerColor(theme: ThemeData): MNColor = MNColor.borderColor
}
