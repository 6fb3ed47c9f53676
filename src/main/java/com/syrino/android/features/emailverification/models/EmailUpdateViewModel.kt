/*
 * Holds the editable email for an email-update screen and drives its two-step verification through
 * EmailVerificationService. saveEmail checks the address format. startEmailVerification then asks
 * the service to send a code, passing an onVerify callback that, given a code, calls onVerifyEmail
 * to have the service validate it. saveEmail wraps the success and error callbacks so its
 * onComplete reports the outcome. isNew tracks whether the typed address differs from the current
 * user's, and every service call runs in viewModelScope.
 */
package com.syrino.android.features.emailverification.models

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.emailverification.data.requests.SendVerificationEmailBody
import com.syrino.android.features.emailverification.data.requests.ValidateVerificationCodeBody
import com.syrino.android.features.emailverification.services.EmailVerificationService
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.launch

class EmailUpdateViewModel(val emailVerificationService: EmailVerificationService)
    : BaseComposeFragmentModel<EmailUpdateViewModel>() {

    /**
     * Builds only EmailUpdateViewModel, handing it the service; any other requested class throws
     * IllegalArgumentException.
     */
    class Factory(private val emailVerificationService: EmailVerificationService) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == EmailUpdateViewModel::class.java)
                return EmailUpdateViewModel(emailVerificationService) as T
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }

    /**
     * Pre-filled with the current user's email, read once when the model is constructed.
     */
    val emailState = TextFieldState(User.current().email)

    /**
     * Compose state, so the UI recomposes when it flips; false while the entered text equals the
     * current user's email.
     */
    var isNew: Boolean by mutableStateOf(false)

    fun onEmailChange(newEmail: String) {
        // Plain string inequality, so a difference only in letter case or surrounding spaces still
        // counts as new.
        isNew = newEmail != User.current().email
    }

    /**
     * Results reach the caller only through onSuccess and onError, since the service call runs
     * asynchronously in viewModelScope.
     */
    fun onVerifyEmail(
        code: String = emailState.text.toString(),
        onSuccess: MNAction = MNAction {},
        onError: MNConsumer<CommandError> = MNConsumer {}
    ) {
        viewModelScope.launch {
            emailVerificationService.validateVerificationCode(ValidateVerificationCodeBody(code), onSuccess, onError)
        }
    }

    /**
     * onComplete gets false at once for an invalid address. Otherwise it runs after the service's
     * own callback, with true on validation success or false on failure. A failure while sending
     * goes to startEmailVerification's default onError, so onComplete is not called in that case.
     */
    fun saveEmail(
        newEmail: String = emailState.text.toString(),
        onComplete: (Boolean) -> Unit = {}
    ) {
        if (StringUtil.isValidEmailAddress(newEmail)) {
            startEmailVerification(
                email = newEmail,
                onVerify = { code, onSuccess, onError ->
                    onVerifyEmail(
                        code,
                        onSuccess = {
                            onSuccess.run()
                            onComplete(true)
                        },
                        onError = { error ->
                            onError.accept(error)
                            onComplete(false)
                        }
                    )
                }
            )
            // Returning here keeps the invalid-address toast and onComplete(false) below from also
            // running.
            return
        }
        ToastUtil.showError(R.string.error_please_enter_valid_email)
        onComplete(false)
    }

    /**
     * Defaults take the email from the field and the names from the current user. These build the
     * body that goes to the service with the three callbacks.
     */
    fun startEmailVerification(
        email: String = emailState.text.toString(),
        firstName: String = User.current().firstName,
        lastName: String = User.current().lastName,
        onVerify: (String, MNAction, MNConsumer<CommandError>) -> Unit = { _, _, _ -> },
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        viewModelScope.launch {
            emailVerificationService.sendVerificationEmail(
                SendVerificationEmailBody(email, firstName, lastName),
                onVerify,
                onSuccess,
                onError
            )
        }
    }
}
