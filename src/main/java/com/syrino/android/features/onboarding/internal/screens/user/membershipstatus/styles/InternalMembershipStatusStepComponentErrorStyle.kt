/*
 * Style for steps whose state reports an error: title and subtitle use the warning text colour,
 * the ring and both exclaim layers the warning icon colour, and the dot the on-warning icon
 * colour. The theme is never read, so error steps look alike under every network theme.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

class InternalMembershipStatusStepComponentErrorStyle : InternalMembershipStatusStepComponentStyle {
  override fun computeSubtitleColor(themeData: ThemeData): MNColor = MNColor.textWarningColor
  override fun computeTitleColor(themeData: ThemeData): MNColor = MNColor.textWarningColor
  override fun computeIndicatorColor(themeData: ThemeData): MNColor = MNColor.iconWarningColor
  override fun computeProgressIndicatorColor(themeData: ThemeData): MNColor = MNColor.iconWarningColor
  override fun computeProgressTextColor(theme: ThemeData): MNColor = MNColor.iconOnWarningColor
  override val textStyleResId: Int
    get() = R.style.TextComponent_Body_Primary
}
