/*
 * A popup Compose screen with one email field and a save button, both backed by an
 * EmailUpdateViewModel that is built on EmailVerificationServiceImpl. The field shows
 * viewModel.emailState and sends every edit to onEmailChange. The button is gated by
 * viewModel.isNew and calls saveEmail, and the fragment dismisses itself only when that call
 * reports true.
 */
package com.syrino.android.features.emailverification.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.emailverification.models.EmailUpdateViewModel
import com.syrino.android.features.emailverification.services.EmailVerificationServiceImpl
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer300
import com.syrino.android.ui.compose.components.textfield.TextFieldComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * Changes the member's email: the field starts with the current address; saving a new valid
 * address sends a verification code to it (EmailUpdateViewModel.saveEmail), and the screen closes
 * once the code is accepted.
 */
class EmailUpdateFragment : BaseComposeFragment<EmailUpdateViewModel>()
{
    /**
     * viewModels scopes the view model to this fragment, so the factory and its new service
     * instance are used only when no instance exists yet; an instance kept across a configuration
     * change keeps its first service.
     */
    override val viewModel: EmailUpdateViewModel by viewModels {
        EmailUpdateViewModel.Factory(EmailVerificationServiceImpl())
    }

    override fun isPopupNavigation(): Boolean = true

    @Composable
    override fun Screen(content: @Composable () -> Unit)
    {
        MNTheme {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MNTheme.colors.surface)
                    .padding(MNTheme.spaces.spacing300),
                verticalArrangement = Arrangement.Top
            ) {
                // The field never writes emailState itself: each keystroke goes through
                // viewModel.onEmailChange, and the email keyboard type only picks the soft
                // keyboard layout without validating the text.
                TextFieldComponent(
                    model = TextFieldModel(
                        placeholderText = MNString.EMPTY,
                        inputText = viewModel.emailState,
                        onTextChanged = { viewModel.onEmailChange(it) },
                        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Email)
                    )
                )

                VerticalSpacer300()

                // Save is enabled only while viewModel.isNew is true. When saveEmail reports
                // false, nothing happens here, so the screen stays open with the typed address.
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = resolveString(R.string.save),
                        enabled = viewModel.isNew,
                        onClick = { viewModel.saveEmail { saved -> if (saved) dismiss() } }
                    ),
                    style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
