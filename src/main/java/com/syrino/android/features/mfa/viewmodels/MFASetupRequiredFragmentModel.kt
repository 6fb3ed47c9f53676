/*
 * Holds the loading flag for the sign-out button on the setup-required step and starts sign-out. A
 * click sets the flag and launches SignOutLambda in the caller's scope with this model and the
 * success callback. signOutComplete clears the flag and then runs the callback it is given.
 */
package com.syrino.android.features.mfa.viewmodels

import androidx.compose.runtime.mutableStateOf

import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import mfa.SignOutLambda

class MFASetupRequiredFragmentModel : BaseComposeFragmentModel<MFASetupRequiredFragmentModel>() {

    val signOutButtonLoading = mutableStateOf(false)
    var isSignOutButtonLoading: Boolean
        get() = signOutButtonLoading.value
        private set(value) { signOutButtonLoading.value = value }

    fun onSignOutClicked(
        coroutineScope: CoroutineScope,
        onSuccess: () -> Unit
    ) {
        // Repeat clicks return at once until signOutComplete clears the flag.
        if (isSignOutButtonLoading) return

        signOutButtonLoading.value = true
        coroutineScope.launch {
            SignOutLambda(this@MFASetupRequiredFragmentModel, onSuccess).invoke(this)
        }
    }

    /**
     * Signed out: the button stops loading and the caller goes on.
     */
    fun signOutComplete(onComplete: () -> Unit) {
        signOutButtonLoading.value = false
        onComplete()
    }
}
