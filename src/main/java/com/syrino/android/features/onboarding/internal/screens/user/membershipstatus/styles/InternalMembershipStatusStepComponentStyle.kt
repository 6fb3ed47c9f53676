package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

/**
 * Colours and title text style of one membership status step, chosen by the step's state.
 */
interface InternalMembershipStatusStepComponentStyle {
  val textStyleResId: Int

  fun computeTitleColor(themeData: ThemeData): MNColor
  fun computeSubtitleColor(themeData: ThemeData): MNColor
  fun computeIndicatorColor(themeData: ThemeData): MNColor
  fun computeProgressIndicatorColor(themeData: ThemeData): MNColor
  fun computeProgressTextColor(theme: ThemeData): MNColor
}
