/*
 * Builds the external sign-in screen as a stack of body components bound to the model created for
 * the SIGN_IN screen: email and password fields, next and sign-in buttons, the create-account
 * text, social sign-in buttons and an optional HTML informer box. The shared model supplies each
 * component's content, and its current state decides whether the password field, next button and
 * sign-in button are visible. updateVisibility reapplies that state at the end of setup, whenever
 * the keyboard hides, and whenever the model fires its visibility callback, which is posted to the
 * UI thread. Setup must finish before updateVisibility runs, since it touches the lateinit
 * components.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.app.models.dimensions.MNDimen
import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.ExternalGoogleSignInHandler
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.annotations.Secure
import com.syrino.android.ui.utils.KeyboardHandler

@Secure
class ExternalSignInFragment : BaseExternalOnboardingComponentFragment<ExternalSignInFragmentModel>()
{
    /**
     * These are kept as fields because updateVisibility toggles them after setup. They are
     * assigned in onSetupComponents, so reading them earlier throws.
     */
    private lateinit var passwordInput : EditComponent
    private lateinit var nextButton : ButtonComponent
    private lateinit var signInButton : ButtonComponent
    /**
     * This is assigned only when the informer text is not blank; otherwise it stays uninitialised,
     * and reading it throws.
     */
    lateinit var informerContainer : ContainerComponent

    /**
     * The cast accepts ExternalSignInFragmentModel or any subclass, such as the variants that hide
     * or replace the create-account text. Any other type fails with ClassCastException.
     */
    override fun onSetupViewModel(): ExternalSignInFragmentModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.SIGN_IN) as ExternalSignInFragmentModel

    /**
     * Reads the model's current state on every call, so calling it again after a state change is
     * enough to refresh the three toggled components.
     */
    fun updateVisibility() {
        val state = viewModel.currentState

        if (state.shouldShowPasswordField) {
            passwordInput.model.show()
        }
        else {
            passwordInput.model.gone()
        }

        if (state.shouldShowNextButton) {
            nextButton.model.show()
        }
        else {
            nextButton.model.gone()
        }

        if (state.shouldShowSignInButton) {
            signInButton.model.show()
        }
        else {
            signInButton.model.gone()
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        addBodyComponent(EditComponent(viewModel.emailModel))
        passwordInput = EditComponent(viewModel.passwordModel).apply {
            withBottomMarginRes(R.dimen.mn_spacing_imperative_text_bottom_margin)
        }
        addBodyComponent(passwordInput)
        nextButton = ButtonComponent(viewModel.nextButtonModel).apply {
            withBottomMarginRes(R.dimen.mn_spacing_sub_large)
        }
        addBodyComponent(nextButton)
        signInButton = ButtonComponent(viewModel.signInButtonModel).apply {
            withBottomMarginRes(R.dimen.mn_spacing_sub_large)
        }

        addBodyComponent(signInButton)
        // The text model comes from an overridable property, so subclasses can hide or restyle
        // this row without changes to the fragment.
        addBodyComponent(TextComponent(viewModel.createAccountButtonModel).apply {
            withBottomMarginRes(R.dimen.mn_spacing_default)
        })

        addBodyComponent(DividerComponent.separator(MNColor.borderColor).apply {
            withBottomMarginRes(R.dimen.mn_spacing_regular)
        })

        val socialSignInText = TextModel().apply {
            styleResourceId = R.style.MNContentEmphasis
            color = MNColor.textPrimaryColor
            text = MNString.fromStringRes(R.string.social_sign_in)
        }
        addBodyComponent(TextComponent(socialSignInText))

        // The Google button is added only when the handler reports support, while the Facebook and
        // LinkedIn buttons are always added.
        if (ExternalGoogleSignInHandler.isGoogleSignInSupported()) {
            addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.googleSignInButtonModel))
        }
        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.facebookSignInButtonModel))
        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.linkedInSignInButtonModel))

        // Blank or empty text becomes null, which skips both the spacer and the informer box.
        val informerText = viewModel.informerTextHtml.takeIf { it.isNotBlank() }

        if (informerText != null) {
            //Add a spacer below the last element before the informer container.
            val spacerFixedHeight = resolveDimen(R.dimen.mn_spacing_double_large)
            addBodyComponent(ContainerComponent(ContainerModel().apply {
                fixedHeight = MNDimen.fromDimension(spacerFixedHeight)
            }))

            // The box wraps one centred HTML text padded with the informer dimensions, and it is
            // handed to addInformerComponent rather than to the body.
            informerContainer = ContainerComponent(viewModel.informerContainerModel).apply {
                style = ContainerComponent.Style.BOX

                val informerTextModel = TextModel().apply {
                    styleResourceId = R.style.MNContentDefault
                    color = MNColor.textTertiaryColor
                    horizontalAnchor = HorizontalAlignment.CENTER
                    isHtmlText = true
                    isHtmlLinkUsingThemeContext = false
                    text = informerText
                }
                val informerTextComponent = TextComponent(informerTextModel).apply {
                    withHorizontalPaddingRes(R.dimen.informer_padding_horizontal)
                    withVerticalPaddingRes(R.dimen.informer_padding_vertical)
                }
                withInformerHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                addChild(informerTextComponent)
            }
            addInformerComponent(informerContainer)
        }

        // requireView throws if the fragment has no view yet. Only the keyboard hiding triggers a
        // refresh; showing it leaves visibility unchanged.
        KeyboardHandler.bindKeyboardListener(requireView(), this) { visible ->
            if (!visible) updateVisibility()
        }

        // Posting to the UI thread lets the model invoke this callback from any thread before the
        // components are touched.
        viewModel.onVisibilityChangeCallback = {
            AppUtil.runOnUiThread {
                updateVisibility()
            }
        }

        // This initial pass makes the components match the current state before any keyboard or
        // model event occurs.
        updateVisibility()
    }
}
