/*
 * Keeps every color of the default step style and only swaps its text appearance to TextBoldLarge.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles

import com.syrino.android.R

class ExternalMembershipStatusStepComponentActiveStyle : ExternalMembershipStatusStepComponentDefaultStyle() {

    override fun getTextStyleResId(): Int = R.style.TextBoldLarge
}
