/*
 * Drives the email verification screen. data packs the current state and this model's handlers
 * into an EmailVerificationModel for the UI. A code is checked by the caller's onVerify when one
 * is set, otherwise by the service. Either path ends in processVerificationSuccess or
 * processVerificationError, which set the Compose-observed state. Resending is gated by
 * resendDelay: resetResendDelay sets it to the full delay, then resendDelayCountdown runs.
 * initialize stores the address and the names the email sender uses, and it starts the first
 * countdown.
 */
package com.syrino.android.features.emailverification.models

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.email.verification.resendDelayCountdown
import app.email.verification.resendVerification
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.emailverification.services.EmailVerificationService
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.launch

/**
 * Holds the state of the email verification screen: the typed code, the verification state and
 * the resend countdown.
 */
class EmailVerificationViewModel(val emailVerificationService: EmailVerificationService)
    : BaseComposeFragmentModel<EmailVerificationViewModel>() {
    /**
     * Builds the model with the given service; any other class throws IllegalArgumentException.
     */
    class Factory(private val emailVerificationService: EmailVerificationService) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == EmailVerificationViewModel::class.java)
                return EmailVerificationViewModel(emailVerificationService) as T
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }

    /**
     * Set by initialize. The email sender reads the names at each send.
     */
    var email: String = ""
    var firstName: String = ""
    var lastName: String = ""

    /** Checks a typed code; when null the code goes to the service. */
    var onVerify: MNTriConsumer<String?, MNAction?, MNConsumer<Any?>?>? = null

    /** Runs when the success state has been shown. */
    var onSuccessScreenComplete: () -> Unit = {}

    /** Receives errors of a resend. */
    var onError: (CommandError) -> Unit = { processVerificationError(it) }

    /** The last error of sending the verification email, null while there is none. */
    var error: CommandError? = null

    /** True once a verification email went out, so a code can be entered. */
    var verificationActive: Boolean = false

    /**
     * Sends the verification email: the first callback gets the service's error, the second the
     * error of queueing the email (null once it is queued).
     */
    var verificationEmailSender: suspend (String, (CommandError?) -> Unit, (CommandError?) -> Unit) -> Unit =
        { address, onServiceResult, onQueued ->
            when (val result = emailVerificationService.sendVerificationEmail(address, firstName, lastName)) {
                is SimpleResult.Success -> {
                    // Success reports null to both callbacks; a failure passes the same error to
                    // both.
                    onServiceResult(null)
                    onQueued(null)
                }
                is SimpleResult.Failure -> {
                    onServiceResult(result.error)
                    onQueued(result.error)
                }
            }
        }

    /**
     * The code field's own state. The verify button reads its text at the moment of the tap.
     */
    val codeState = TextFieldState()

    /**
     * Compose state, so each change redraws the screen. Only from Empty does typing a full code
     * start a check.
     */
    var emailVerificationState: EmailVerificationState by mutableStateOf(EmailVerificationState.Empty)

    /**
     * Milliseconds left before a resend is allowed; 0 allows it.
     */
    var resendDelay: Long by mutableLongStateOf(0L)

    /**
     * Keeps a second initialize call from restarting the countdown.
     */
    private var resendDelayStarted = false

    /**
     * Built fresh on each read, so it carries the state values of that moment.
     */
    val data: EmailVerificationModel
        get() = EmailVerificationModel(
            codeState = codeState,
            email = email,
            emailVerificationState = emailVerificationState,
            resendDelay = resendDelay,
            onCodeChange = ::handleCodeChange,
            onVerifyClick = ::handleVerifyClick,
            onResendClick = ::handleResendClick,
            onSuccessScreenComplete = { onSuccessScreenComplete() }
        )

    fun initialize(email: String, firstName: String, lastName: String) {
        this.email = email
        this.firstName = firstName
        this.lastName = lastName
        // The first email was sent by the caller, so the resend waits a full delay.
        if (!resendDelayStarted) {
            resendDelayStarted = true
            resetResendDelay()
        }
    }

    /**
     * Example: typing the sixth character while the state is Empty starts a check. Typing it
     * during a check or after success does nothing. An error is cleared first, so a full code
     * typed right after an error is still checked.
     */
    fun handleCodeChange(code: String) {
        // Typing again clears an earlier error.
        if (emailVerificationState is EmailVerificationState.Error)
            emailVerificationState = EmailVerificationState.Empty
        if (code.length == CODE_LENGTH && emailVerificationState == EmailVerificationState.Empty)
            verifyCode(code)
    }

    /**
     * Checks whatever is typed, even a short code; verifyCode ignores a blank one.
     */
    fun handleVerifyClick() {
        verifyCode(codeState.text.toString())
    }

    fun handleResendClick() {
        // Ignored while the countdown is still running.
        if (resendDelay > 0) return
        resendVerificationEmail()
    }

    fun resendVerificationEmail() {
        viewModelScope.launch { resendVerification(this@EmailVerificationViewModel) }
    }

    /**
     * Sets the full 30-second delay before launching the countdown, so the resend is blocked from
     * the start.
     */
    fun resetResendDelay() {
        resendDelay = RESEND_DELAY_MS
        viewModelScope.launch { resendDelayCountdown() }
    }

    fun processVerificationSuccess() {
        emailVerificationState = EmailVerificationState.Success
    }

    /**
     * A missing or blank message falls back to the generic apology string.
     */
    fun processVerificationError(error: CommandError) {
        emailVerificationState = EmailVerificationState.Error(
            MNString.fromString(error.message ?: "").ifBlank(R.string.sorry_something_went_wrong)
        )
    }

    private fun verifyCode(code: String) {
        // Blank codes and a check already in progress are ignored, so a double tap starts only one
        // check.
        if (code.isBlank() || emailVerificationState == EmailVerificationState.Verifying) return
        emailVerificationState = EmailVerificationState.Verifying
        val verify = onVerify
        // The caller's checker gets success and failure callbacks. A failure that is not a
        // CommandError becomes the generic error.
        if (verify != null) {
            verify.accept(
                code,
                MNAction { processVerificationSuccess() },
                MNConsumer { processVerificationError(it as? CommandError ?: CommandError.genericError()) }
            )
            return
        }
        // With no checker set, the service checks the code in the model's scope.
        viewModelScope.launch {
            when (val result = emailVerificationService.verifyEmail(code)) {
                is SimpleResult.Success -> processVerificationSuccess()
                is SimpleResult.Failure -> processVerificationError(result.error)
            }
        }
    }

    companion object {
        /**
         * A code of this many characters is checked as soon as it is typed.
         */
        const val CODE_LENGTH = 6
        const val RESEND_DELAY_MS = 30_000L
    }
}
