/*
 * Keeps every default colour but gives the title the primary body text appearance.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.styles

import com.syrino.android.R

class InternalMembershipStatusStepComponentActiveStyle : InternalMembershipStatusStepComponentDefaultStyle() {
  override val textStyleResId = R.style.TextComponent_Body_Primary
}
