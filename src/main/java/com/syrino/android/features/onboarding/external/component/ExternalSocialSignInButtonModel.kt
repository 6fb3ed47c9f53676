/*
 * Describes one social sign-in button: its label, icon, optional icon tint, and background. The
 * defaults give a white rounded button with grey text. The factories for each provider override
 * only the label, the icon and, where needed, the icon tint.
 */
package com.syrino.android.features.onboarding.external.component

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalSocialSignInButtonModel : BaseComponentModel<ExternalSocialSignInButtonModel>() {
	/**
	 * 0 means no drawable, so a model needs a factory or an explicit assignment before the icon
	 * shows anything.
	 */
	@DrawableRes
	var icon: Int = 0
	var label: MNString = MNString.EMPTY
	/**
	 * EMPTY makes the component clear the icon tint instead of painting it.
	 */
	var iconColor: MNColor = MNColor.EMPTY
	var buttonBackgroundTint: MNColor = MNColor.white
	var buttonBackgroundRes = R.drawable.all_rounded_white
	var textColor: MNColor = MNColor.grey_900

	companion object {
		/**
		 * iconColor stays EMPTY here, so the Google icon is drawn untinted.
		 */
		fun createForGoogle() = ExternalSocialSignInButtonModel().apply {
			label = MNString.fromStringRes(R.string.google_signin_label)
			icon = R.drawable.google
		}

		fun createForFacebook() = ExternalSocialSignInButtonModel().apply {
			label = MNString.fromStringRes(R.string.facebook_signin_label)
			// The icon is tinted with a colour resource referenced by its raw id.
			iconColor = MNColor.fromColorRes(2131099767)
			icon = R.drawable.facebook_logo
		}

		fun createForLinkedIn() = ExternalSocialSignInButtonModel().apply {
			label = MNString.fromStringRes(R.string.linkedin_signin_label)
			iconColor = MNColor.fromColorRes(2131099998)
			icon = R.drawable.linkedin_logo
		}
	}

}
