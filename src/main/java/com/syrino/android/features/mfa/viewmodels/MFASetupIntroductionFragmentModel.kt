/*
 * Backs the introduction step of authenticator setup: it holds the setup payload and turns the
 * screen's three actions into navigation. Continue opens the key step with the same payload, help
 * opens the configured FAQ link in a browser, and sign out dismisses the full-screen container
 * dialog if one is showing.
 */
package com.syrino.android.features.mfa.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.mfa.data.MFASetupPayload
import com.syrino.android.features.mfa.fragments.MFASetupKeyFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

class MFASetupIntroductionFragmentModel(
    val mfaSetupPayload: MFASetupPayload
) : BaseComposeFragmentModel<MFASetupIntroductionFragmentModel>() {

    fun onContinueClicked() {
        MFASetupKeyFragment.createWithSecret(mfaSetupPayload).show()
    }

    fun onNeedHelpClicked() {
        AppUtil.launchBrowser(AppConfig.mfaFaqLink)
    }

    fun onSignOutClicked() {
        FullScreenContainerDialog.forceDismissIfShowing()
    }

    /**
     * The factory passes the payload in, because the default ViewModel factory needs a no-argument
     * constructor.
     */
    class Factory(
        private val mfaSetupPayload: MFASetupPayload
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return if (modelClass == MFASetupIntroductionFragmentModel::class.java) {
                MFASetupIntroductionFragmentModel(mfaSetupPayload) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
            }
        }
    }
}
