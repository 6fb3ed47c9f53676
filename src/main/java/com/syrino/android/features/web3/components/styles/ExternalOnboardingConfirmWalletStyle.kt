/*
 * Confirmation style for external onboarding that fills in the details background, border and
 * divider colors, which are EMPTY in the base. It switches the feature list to BODY_PRIMARY and
 * uses primary text for the main and see-more text and secondary text for the subtitle. It also
 * swaps in the onboarding signed-in style. The style resource ids and the status style are
 * inherited unchanged.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsOnboardingStyle
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsStyle
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.ui.components.BulletTextComponent

class ExternalOnboardingConfirmWalletStyle : BaseConfirmWalletStyle() {

    /**
     * This returns the same color as the base default, but because it is overridden here, a later
     * change to the base title color does not reach this style. The same holds for the policy
     * language and footnote colors below.
     */
    override fun computeTitleTextColor(theme: ThemeData): MNColor = MNColor.textPrimaryColor

    override fun computeSubtitleTextColor(theme: ThemeData): MNColor = MNColor.textSecondaryColor

    override fun computeFeatureListStyle(theme: ThemeData): BulletTextComponent.Style = BulletTextComponent.Style.BODY_PRIMARY

    override fun computeMainTextColor(theme: ThemeData): MNColor = MNColor.textPrimaryColor

    override fun computeDetailsBorderColor(theme: ThemeData): MNColor = MNColor.borderColor

    override fun computeDetailsBackgroundColor(theme: ThemeData): MNColor = MNColor.fillSecondaryColor

    override fun computePolicyLanguageColor(theme: ThemeData): MNColor = MNColor.textSecondaryColor

    override fun computeFootnoteColor(theme: ThemeData): MNColor = MNColor.textSecondaryColor

    override fun computeFeatureSeeMoreColor(theme: ThemeData): MNColor = MNColor.textPrimaryColor

    override fun computeDividerColor(theme: ThemeData): MNColor = MNColor.borderColor

    override val signedInStyle: ExternalSignedInAsStyle
        get() = ExternalSignedInAsOnboardingStyle()
}
