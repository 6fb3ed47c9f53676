/*
 * Holds the state for the code prompt, with fields matching the parameters of
 * MFATokenPromptScreen. Continue sets the loading flag and launches VerifyMfaTokenLambda with this
 * model and the success callback. verificationComplete clears the flag before it calls on. The
 * user token from the factory is kept on the model, and help and sign out act at once.
 */
package com.syrino.android.features.mfa.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import mfa.VerifyMfaTokenLambda

class MFATokenPromptFragmentModel(
    val userToken: String
) : BaseComposeFragmentModel<MFATokenPromptFragmentModel>() {

    val scrollState = ScrollState(0)

    val mfaInputState = TextFieldState()

    val continueButtonLoading = mutableStateOf(false)
    /**
     * Unlike the other step models, this setter is public, so code outside the class can also set
     * or clear the spinner.
     */
    var isContinueButtonLoading: Boolean
        get() = continueButtonLoading.value
        set(value) { continueButtonLoading.value = value }

    fun onContinueClicked(
        coroutineScope: CoroutineScope,
        onSuccess: () -> Unit
    ) {
        // Drops clicks while a verification is running, so only one VerifyMfaTokenLambda is
        // launched each time the flag is cleared.
        if (isContinueButtonLoading) return

        isContinueButtonLoading = true
        coroutineScope.launch {
            VerifyMfaTokenLambda(this@MFATokenPromptFragmentModel, onSuccess).invoke(this)
        }
    }

    /**
     * The code was accepted: the button stops loading and the caller goes on.
     */
    fun verificationComplete(onComplete: () -> Unit) {
        isContinueButtonLoading = false
        onComplete()
    }

    fun onNeedHelpClicked() {
        AppUtil.launchBrowser(AppConfig.mfaFaqLink)
    }

    fun onSignOutClicked() {
        FullScreenContainerDialog.forceDismissIfShowing()
    }

    class Factory(
        private val userToken: String
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return if (modelClass == MFATokenPromptFragmentModel::class.java) {
                MFATokenPromptFragmentModel(userToken) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
            }
        }
    }
}
