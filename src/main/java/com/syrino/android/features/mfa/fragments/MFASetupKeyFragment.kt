/*
 * Builds its view model from the payload in its arguments, then feeds the model's secret, scroll
 * state, code input state and loading flag into the screen. Enabling hands the model the
 * fragment's lifecycleScope and a callback that force-dismisses the full screen dialog. The screen
 * closes once the model calls that callback.
 */
package com.syrino.android.features.mfa.fragments

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.mfa.data.MFASetupPayload
import com.syrino.android.features.mfa.screens.MFASetupKeyScreen
import com.syrino.android.features.mfa.viewmodels.MFASetupKeyFragmentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * Second screen of setting up two-factor authentication: shows the key to add to an
 * authenticator app and takes the first code it generates. Once set up the screen closes.
 */
class MFASetupKeyFragment : BaseComposeFragment<MFASetupKeyFragmentModel>() {

    override val viewModel: MFASetupKeyFragmentModel by viewModels {
        // Read only when the view model is first created; the secret shown later comes from the
        // model's own copy of this payload.
        MFASetupKeyFragmentModel.Factory(getArgumentSafe(EXTRA_QR_CODE_INFO, MFASetupPayload("", "", "")))
    }

    override fun isPopupNavigation() = true

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            // Any coroutine the model starts in lifecycleScope is cancelled when the fragment's
            // lifecycle is destroyed.
            MFASetupKeyScreen(
                secret = viewModel.mfaSetupPayload.secret,
                scrollState = viewModel.scrollState,
                mfaInputState = viewModel.mfaInputState,
                enableButtonLoading = viewModel.isAuthenticatorAppButtonLoading,
                onCopyKeyClicked = viewModel::onCopyKeyClicked,
                onEnableClicked = {
                    viewModel.onEnableAuthenticatorAppClicked(lifecycleScope) { FullScreenContainerDialog.forceDismissIfShowing() }
                },
                onSignOutClicked = viewModel::onSignOutClicked,
                onNeedHelpClicked = viewModel::onNeedHelpClicked,
            )
        }
    }

    companion object {
        /**
         * This key is public and has the same string value as the introduction fragment's payload
         * key.
         */
        const val EXTRA_QR_CODE_INFO = "mfa_setup_payload"

        @JvmStatic
        fun createWithSecret(payload: MFASetupPayload): MFASetupKeyFragment =
            MFASetupKeyFragment().apply {
                arguments = Bundle().apply { putSerializable(EXTRA_QR_CODE_INFO, payload) }
            }
    }
}
