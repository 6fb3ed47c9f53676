/*
 * Shows an alert-style onboarding screen with an email input, a button that steps back through
 * `ExternalOnboarding`, and HTML footer text. The view model comes from `strategy` for
 * `NETWORK_LIST_PROMPT`. The footer is built in `onSetupFooterComponents` and then shown or hidden
 * by a keyboard listener set up in `onSetupComponents`. `footerTextComponent` is `lateinit`, so it
 * must be assigned before the first keyboard callback reads it, or that read throws
 * `UninitializedPropertyAccessException`.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonTertiaryStyle
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalAlertFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.utils.KeyboardHandler
import app.ui.widgets.TextModelFactory

class ExternalNetworkListPromptFragment : BaseExternalAlertFragment<ExternalNetworkListPromptFragmentModel>() {

    lateinit var footerTextComponent: TextComponent

    override fun onSetupViewModel(): ExternalNetworkListPromptFragmentModel {
        // The cast throws `ClassCastException` if `strategy` returns a different model type for
        // this screen.
        return strategy.createViewModel(this, ExternalOnboardingScreen.NETWORK_LIST_PROMPT)
            as ExternalNetworkListPromptFragmentModel
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // The `?.` does nothing when the base class made no header.
        headerComponent?.invisible()

        addBodyComponent(
            EditComponent(viewModel.emailInputModel)
                .withTopPaddingRes(R.dimen.margin_3)
                .withBottomMarginRes(R.dimen.margin_9)
        )
        addBodyComponent(
            ButtonComponent(
                ButtonModel().apply {
                    buttonText = MNString.fromStringRes(R.string.try_another_email_small)
                    componentStyle = ButtonTertiaryStyle(ButtonSize.LARGE)
                    iconResId = R.drawable.ic_button_forward_arrow
                    iconAlignment = HorizontalAlignment.RIGHT
                    // The click handler ignores its argument and always calls
                    // `ExternalOnboarding.goBack()`.
                    onClickHandler = MNConsumer { ExternalOnboarding.goBack() }
                }
            ).withTopMarginRes(R.dimen.margin_9)
        )
        // The footer text is hidden while the keyboard is shown
        KeyboardHandler.bindKeyboardListener(requireView(), this) { isKeyboardVisible ->
            if (isKeyboardVisible) footerTextComponent.model.invisible() else footerTextComponent.model.show()
        }
    }

    override fun onSetupFooterComponents() {
        // The component is stored in the field so the keyboard listener can reach its model. It is
        // added before `super` runs, so it goes ahead of anything the base class adds to the
        // footer.
        footerTextComponent =
            TextComponent(
                TextModelFactory.fromStyle(R.style.TitleH5).apply {
                    color = MNColor.textTertiaryColor
                    horizontalAnchor = HorizontalAlignment.CENTER
                    isHtmlLinkUsingThemeContext = false
                    isHtmlText = true
                    // `isHtmlText` is set to true, so `informerTextHtml` is rendered as HTML
                    // markup, not as plain text.
                    text = viewModel.informerTextHtml
                }
            ).withBottomPaddingRes(R.dimen.margin_3)
        addFooterComponent(footerTextComponent)
        super.onSetupFooterComponents()
    }
}
