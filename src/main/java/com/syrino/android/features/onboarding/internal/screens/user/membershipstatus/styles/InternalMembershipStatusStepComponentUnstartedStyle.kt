/*
 * Style for steps that have not started: title and subtitle are both tertiary, the ring uses the
 * muted icon colour that the step component also uses for the track, and the badge and dot get
 * black_alpha0. No colour here reads the theme.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

class InternalMembershipStatusStepComponentUnstartedStyle : InternalMembershipStatusStepComponentStyle {
  override fun computeSubtitleColor(themeData: ThemeData): MNColor = MNColor.textTertiaryColor
  override fun computeTitleColor(themeData: ThemeData): MNColor = MNColor.textTertiaryColor
  override fun computeIndicatorColor(themeData: ThemeData): MNColor = MNColor.black_alpha0
  override fun computeProgressIndicatorColor(themeData: ThemeData): MNColor = MNColor.iconMutedColor
  override fun computeProgressTextColor(theme: ThemeData): MNColor = MNColor.black_alpha0
  override val textStyleResId: Int
    get() = R.style.TextComponent_Body_Secondary
}
