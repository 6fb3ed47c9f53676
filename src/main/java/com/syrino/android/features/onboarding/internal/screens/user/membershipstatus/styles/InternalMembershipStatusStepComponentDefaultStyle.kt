/*
 * Base style for steps that have started and are neither in error nor active: the theme's button
 * colour for the ring and badge, primary title, tertiary subtitle, and black_alpha0 for the dot.
 * It is open so the active style can reuse these colours.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

open class InternalMembershipStatusStepComponentDefaultStyle : InternalMembershipStatusStepComponentStyle {
  override fun computeSubtitleColor(themeData: ThemeData): MNColor = MNColor.textTertiaryColor
  override fun computeTitleColor(themeData: ThemeData): MNColor = MNColor.textPrimaryColor
  override fun computeIndicatorColor(themeData: ThemeData): MNColor = themeData.buttonColor
  override fun computeProgressIndicatorColor(themeData: ThemeData): MNColor = themeData.buttonColor
  override fun computeProgressTextColor(theme: ThemeData): MNColor = MNColor.black_alpha0
  override val textStyleResId: Int
    get() = R.style.TextComponent_Body_Secondary
}
