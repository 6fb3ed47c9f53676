/*
 * Passes the setup payload from its arguments into the view model's factory and wires the screen's
 * three buttons straight to the model's handlers. The fragment itself holds no other state.
 */
package com.syrino.android.features.mfa.fragments

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.mfa.data.MFASetupPayload
import com.syrino.android.features.mfa.screens.MFASetupIntroductionScreen
import com.syrino.android.features.mfa.viewmodels.MFASetupIntroductionFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * First screen of setting up two-factor authentication: tells the user it is required and leads
 * on to the key screen.
 */
class MFASetupIntroductionFragment : BaseComposeFragment<MFASetupIntroductionFragmentModel>() {

    /**
     * The factory runs only when the view model is first created, reading the payload stored by
     * create; without that argument the empty default payload is used.
     */
    override val viewModel: MFASetupIntroductionFragmentModel by viewModels {
        MFASetupIntroductionFragmentModel.Factory(getArgumentSafe(ARG_PAYLOAD, MFASetupPayload("", "", "")))
    }

    override fun isPopupNavigation() = true

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            MFASetupIntroductionScreen(
                viewModel::onContinueClicked,
                viewModel::onSignOutClicked,
                viewModel::onNeedHelpClicked,
            )
        }
    }

    companion object {
        private const val ARG_PAYLOAD = "mfa_setup_payload"

        @JvmStatic
        fun create(payload: MFASetupPayload): MFASetupIntroductionFragment =
            MFASetupIntroductionFragment().apply {
                // The payload is stored as Serializable under the same key string that
                // MFASetupKeyFragment uses for its payload.
                arguments = Bundle().apply { putSerializable(ARG_PAYLOAD, payload) }
            }
    }
}
