/*
 * Supplies default styling for a wallet-confirmation screen. Style resource ids are fixed values
 * held in open properties, and colors and bullet-list styles come from open compute functions that
 * take ThemeData. None of the defaults reads the theme, so each call returns the same value.
 * Subclasses override single members and inherit the rest, and the details background, details
 * border and divider colors default to MNColor.EMPTY.
 */
package com.syrino.android.features.web3.components.styles

import androidx.annotation.StyleRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.onboarding.external.component.signedinas.ExternalSignedInAsEmptyStyle
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsStyle
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.ui.components.BulletTextComponent

@Suppress("UNUSED")
abstract class BaseConfirmWalletStyle {
    @StyleRes
    open val titleTextStyle: Int = 2132017810

    open fun computeTitleTextColor(theme: ThemeData) : MNColor = MNColor.textPrimaryColor

    @StyleRes
    open val subtitleTextStyle: Int = 2132017826

    open fun computeSubtitleTextColor(theme: ThemeData): MNColor = MNColor.textTertiaryColor

    open fun computeFeatureListStyle(theme: ThemeData): BulletTextComponent.Style = BulletTextComponent.Style.HEADING_4_SECONDARY

    @StyleRes
    open val mainTextStyle: Int = 2132017809

    open fun computeMainTextColor(theme: ThemeData): MNColor = MNColor.textSecondaryColor

    open fun computeStatusStyle(theme: ThemeData): BulletTextComponent.Style = BulletTextComponent.Style.LABEL_MEDIUM_SUCCESS

    open val signedInStyle: ExternalSignedInAsStyle
        get() = ExternalSignedInAsEmptyStyle()

    open fun computeDetailsBackgroundColor(theme: ThemeData): MNColor = MNColor.EMPTY

    open fun computeDetailsBorderColor(theme: ThemeData): MNColor = MNColor.EMPTY

    open fun computePolicyLanguageColor(theme: ThemeData): MNColor = MNColor.textSecondaryColor

    @StyleRes
    open val footnoteStyle: Int = 2132017812

    open fun computeFootnoteColor(themeContext: ThemeData): MNColor = MNColor.textSecondaryColor

    open fun computeFeatureSeeMoreColor(theme: ThemeData): MNColor = MNColor.textSecondaryColor

    @StyleRes
    open val policyLanguageStyle: Int = 2132017812

    @StyleRes
    open val featureSeeMoreStyle: Int = 2132017822

    open fun computeDividerColor(theme: ThemeData): MNColor = MNColor.EMPTY
}
