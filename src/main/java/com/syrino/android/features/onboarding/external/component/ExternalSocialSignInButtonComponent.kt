/*
 * Draws a social sign-in button from its model: a label with its text colour, an icon, and a
 * background drawable with a tint. All work happens in onPopulateView, and the layout and render
 * hooks are empty.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSocialSigninButtonBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.removePaint
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalSocialSignInButtonComponent(
	model: ExternalSocialSignInButtonModel
) : BaseComponent<ExternalSocialSignInButtonComponent, ExternalSocialSignInButtonModel>(model) {

	override fun getLayoutResource() = R.layout.component_social_signin_button

	private val binding: ComponentSocialSigninButtonBinding
			by AutoComponentViewBinding(this, ComponentSocialSigninButtonBinding::bind)

	override fun onInitializeLayout(containerView: View) {
		// Nothing to do
	}

	override fun onPopulateView() {
		binding.socialButtonText.let {
			it.setText(model.label)
			it.setTextColor(model.textColor)
		}

		binding.socialButtonIcon.let {
			it.setImageResource(model.icon)
			// An empty colour removes any existing tint, so icons like a multicolour logo keep
			// their own colours.
			if (model.iconColor.isNotEmpty) {
				it.paintColor(model.iconColor)
			} else {
				it.removePaint()
			}
		}

		binding.buttonContainer.let {
			// The drawable is set first and then tinted, so the tint applies to the background
			// that was just set.
			it.setBackgroundResource(model.buttonBackgroundRes)
			it.paintBackground(model.buttonBackgroundTint)
		}
	}

	override fun onRenderLayout() {
		// Nothing to do
	}
}
