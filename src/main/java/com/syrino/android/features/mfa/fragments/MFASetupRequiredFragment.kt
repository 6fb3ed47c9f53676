package com.syrino.android.features.mfa.fragments

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.mfa.screens.MFASetupRequiredScreen
import com.syrino.android.features.mfa.viewmodels.MFASetupRequiredFragmentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * Tells a user who can't set up two-factor authentication here that the network requires it; the
 * only way on is to sign out.
 */
class MFASetupRequiredFragment : BaseComposeFragment<MFASetupRequiredFragmentModel>() {

    override val viewModel: MFASetupRequiredFragmentModel by viewModels()

    override fun isPopupNavigation() = true

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            MFASetupRequiredScreen(viewModel.isSignOutButtonLoading) {
                viewModel.onSignOutClicked(lifecycleScope) { FullScreenContainerDialog.forceDismissIfShowing() }
            }
        }
    }
}
