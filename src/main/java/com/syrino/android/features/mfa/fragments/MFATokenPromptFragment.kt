/*
 * Builds its view model from the user token passed to createWithToken and binds the model's scroll
 * state, code input state and loading flag to the screen. Continue hands the model the fragment's
 * lifecycleScope and a callback that force-dismisses the full screen dialog. Sign out and help go
 * straight to the model's handlers.
 */
package com.syrino.android.features.mfa.fragments

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.mfa.screens.MFATokenPromptScreen
import com.syrino.android.features.mfa.viewmodels.MFATokenPromptFragmentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * Asks a user whose account has two-factor authentication for the code from the authenticator
 * app. Once the code is accepted the screen closes.
 */
class MFATokenPromptFragment : BaseComposeFragment<MFATokenPromptFragmentModel>() {

    override val viewModel: MFATokenPromptFragmentModel by viewModels {
        // createWithToken stores the token with putString, and it is read back here with a String
        // default, so both must keep the same key and type.
        MFATokenPromptFragmentModel.Factory(getArgumentSafe(ARG_USER_TOKEN, ""))
    }

    override fun isPopupNavigation() = true

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            // The screen receives only state holders and callbacks from the model; the user token
            // stays inside the model.
            MFATokenPromptScreen(
                scrollState = viewModel.scrollState,
                mfaInputState = viewModel.mfaInputState,
                continueButtonLoading = viewModel.isContinueButtonLoading,
                onContinueClicked = {
                    viewModel.onContinueClicked(lifecycleScope) { FullScreenContainerDialog.forceDismissIfShowing() }
                },
                onSignOutClicked = viewModel::onSignOutClicked,
                onNeedHelpClicked = viewModel::onNeedHelpClicked,
            )
        }
    }

    companion object {
        private const val ARG_USER_TOKEN = "user_token"

        @JvmStatic
        fun createWithToken(userToken: String): MFATokenPromptFragment =
            MFATokenPromptFragment().apply {
                arguments = Bundle().apply { putString(ARG_USER_TOKEN, userToken) }
            }
    }
}
