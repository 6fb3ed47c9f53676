/*
 * Holds the state for the step that shows the authenticator secret and starts enabling the
 * authenticator app. A click on enable sets the loading flag, then launches
 * SetupMfaAuthenticatorLambda in the caller's scope with this model and the success callback.
 * setupComplete or signalUnfilterableError clear the flag again. Copy, help and sign out act at
 * once and use no loading state.
 */
package com.syrino.android.features.mfa.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.R
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.features.mfa.data.MFASetupPayload
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import mfa.SetupMfaAuthenticatorLambda

class MFASetupKeyFragmentModel(
    val mfaSetupPayload: MFASetupPayload
) : BaseComposeFragmentModel<MFASetupKeyFragmentModel>() {

    val scrollState = ScrollState(0)

    val mfaInputState = TextFieldState()

    /**
     * Compose observes this state directly, and isAuthenticatorAppButtonLoading reads the same
     * value.
     */
    val authenticatorAppButtonLoading = mutableStateOf(false)
    var isAuthenticatorAppButtonLoading: Boolean
        get() = authenticatorAppButtonLoading.value
        private set(value) { authenticatorAppButtonLoading.value = value }

    fun onCopyKeyClicked() {
        AppUtil.setClipboardText(mfaSetupPayload.secret)
    }

    fun onEnableAuthenticatorAppClicked(
        coroutineScope: CoroutineScope,
        onSuccess: () -> Unit
    ) {
        // Guards against double taps: while one setup call is running, later clicks return at
        // once. Only one lambda is launched until setupComplete or signalUnfilterableError clears
        // the flag.
        if (isAuthenticatorAppButtonLoading) return

        authenticatorAppButtonLoading.value = true
        // The coroutine runs in the caller's scope, so it is cancelled with that scope, not with
        // this model.
        coroutineScope.launch {
            SetupMfaAuthenticatorLambda(this@MFASetupKeyFragmentModel, onSuccess).invoke(this)
        }
    }

    /**
     * The authenticator app was set up: the button stops loading and the caller goes on.
     */
    fun setupComplete(onComplete: () -> Unit) {
        authenticatorAppButtonLoading.value = false
        onComplete()
    }

    /**
     * Setting up failed for a reason the user can't fix by editing the code: the button stops
     * loading and a generic error is shown.
     */
    fun signalUnfilterableError() {
        authenticatorAppButtonLoading.value = false
        ToastUtil.showError(R.string.error_generic)
    }

    fun onNeedHelpClicked() {
        AppUtil.launchBrowser(AppConfig.mfaFaqLink)
    }

    fun onSignOutClicked() {
        FullScreenContainerDialog.forceDismissIfShowing()
    }

    /**
     * Each call builds a new model around the same payload, and any other class requested throws.
     */
    class Factory(
        private val mfaSetupPayload: MFASetupPayload
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return if (modelClass == MFASetupKeyFragmentModel::class.java) {
                MFASetupKeyFragmentModel(mfaSetupPayload) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
            }
        }
    }
}
