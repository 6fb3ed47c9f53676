/*
 * Builds the sign-up screen from a model that the onboarding strategy creates for the SIGN_UP
 * screen. It adds the body components in a fixed sequence: name fields side by side, then email,
 * password, terms, the create-account button, sign-in text, a divider, a heading and the social
 * buttons. When the model supplies informer HTML, it also adds a spacer and a boxed informer, and
 * binds a keyboard listener. The model's onComponentsCreated hook runs after base creation so that
 * subclasses can adjust components.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import android.os.Bundle
import android.view.LayoutInflater
import com.syrino.android.R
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
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.annotations.Secure
import com.syrino.android.ui.utils.KeyboardHandler

@Secure
class ExternalSignUpFragment : BaseExternalOnboardingComponentFragment<ExternalSignUpFragmentModel>() {
    /**
     * These lateinit fields are assigned in onSetupComponents; reading them before that throws.
     */
    lateinit var firstNameInput: EditComponent
    lateinit var lastNameInput: EditComponent
    lateinit var informerComponent: ContainerComponent


    override fun onSetupViewModel(): ExternalSignUpFragmentModel {
        // The cast throws ClassCastException if the strategy returns a model of another type.
        return strategy.createViewModel(this, ExternalOnboardingScreen.SIGN_UP)
                as ExternalSignUpFragmentModel
    }

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.onCreateComponents(inflater, savedInstanceState)
        // The hook runs after the base creation. The network-create model, for example, hides the
        // sign-in text here.
        viewModel.onComponentsCreated()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // The first name gets a right margin and the last name a left margin, which keeps a gap
        // between the two split columns.
        firstNameInput = EditComponent(viewModel.firstName)
            .withRightMarginRes(R.dimen.space_24)

        lastNameInput = EditComponent(viewModel.lastName)
            .withLeftMarginRes(R.dimen.space_24)

        val splitComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
        splitComponent.model.setColumnWidth(0)
        splitComponent.setLeftComponent(firstNameInput)
        splitComponent.setRightComponent(lastNameInput)
        splitComponent.withBottomMarginRes(R.dimen.margin_16)

        addBodyComponent(splitComponent)
        addBodyComponent(EditComponent(viewModel.emailModel).withBottomMarginRes(R.dimen.margin_16))
        addBodyComponent(EditComponent(viewModel.passwordModel).withBottomMarginRes(R.dimen.margin_8))

        addBodyComponent(TextComponent(viewModel.termsTextModel).withBottomMarginRes(R.dimen.margin_8))
        addBodyComponent(ButtonComponent(viewModel.createAccountButtonModel).withBottomMarginRes(2131166368))
        addBodyComponent(TextComponent(viewModel.signInTextModel).withBottomMarginRes(2131166993))

        addBodyComponent(DividerComponent.separator(MNColor.borderColor).withBottomMarginRes(2131166547))


        addBodyComponent(TextComponent(TextModel().apply {
            styleResourceId = R.style.SingleLineHeading4_PrimaryColor
            color = MNColor.textPrimaryColor
            text = MNString.fromStringRes(R.string.sign_in_or_create)
        }))

        // The Google button appears only when Google sign-in is supported. The Facebook and
        // LinkedIn buttons are always added.
        if (ExternalGoogleSignInHandler.isGoogleSignInSupported()) {
            addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.googleSignInButtonModel))
        }

        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.facebookSignInButtonModel))
        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.linkedInSignInButtonModel))

        // takeIf maps MNString.EMPTY to null, so the informer block is skipped when the model has
        // no informer text.
        val text = viewModel.informerTextHtml.takeIf { it != MNString.EMPTY }
        if (text != null) {
            // This spacer has the footer height, which keeps the last body items from sitting
            // under the informer.
            addBodyComponent(
                ContainerComponent(ContainerModel().apply {
                    setFixedHeight(resolveDimen(R.dimen.full_screen_footer_height))
                })
            )

            // informerComponent is assigned only in this branch, so it stays uninitialized when
            // there is no informer text.
            informerComponent = ContainerComponent(viewModel.informerContainerModel).apply {
                style = ContainerComponent.Style.BOX

                val informerText = TextComponent(TextModel().apply {
                    styleResourceId = R.style.SingleLineBody3_TextTertiary
                    color = MNColor.textTertiaryColor
                    horizontalAnchor = HorizontalAlignment.CENTER
                    isHtmlText = true
                    isHtmlLinkUsingThemeContext = false
                    // this.text targets the TextModel property; the right-hand text is the local
                    // informer string, which the property name would otherwise shadow.
                    this.text = text
                }).withHorizontalPaddingRes(R.dimen.margin_8)
                    .withVerticalPaddingRes(R.dimen.margin_16)
                this@ExternalSignUpFragment.withInformerHorizontalAlignment(1)
                addChild(informerText)

            }

            addInformerComponent(informerComponent)

            // The listener is bound only when an informer exists. On a keyboard change, it sets
            // the scroll configuration to ignore keyboard changes.
            KeyboardHandler.bindKeyboardListener(requireView(), this) {
                withScrollComponentConfig { setIgnoreKeyboardChanges(true) }
            }
        }
    }
}
