package app.email.verification

import app.callbacks.FunctionAction
import app.callbacks.CallbackForwarder

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.emailverification.screens.EmailVerificationFragment


/**
 * Handles the result of sending a verification e-mail on the UI thread.
 */
class VerificationResultAction : () -> Any? {
    // 0: handles a verification e-mail result, 1: camera input button action
    private val kind: Int
    private val callback: () -> Any
    private val text: String
    private val result: SimpleResult<*, *>
    private val onError: Function1<Any?, Unit>
    private val onComplete: (String, MNAction, MNConsumer<Any?>) -> Any?
    private val firstName: String
    private val lastName: String

    /**
     * Result form: result is the send result, onError receives failures, and onComplete becomes
     * the screen's verify consumer.
     */
    constructor(
        result: SimpleResult<*, *>,
        onSuccess: () -> Any,
        onError: Function1<Any?, Unit>,
        onComplete: (String, MNAction, MNConsumer<Any?>) -> Any?,
        text: String,
        firstName: String,
        lastName: String
    ) {
        kind = 0
        callback = onSuccess
        this.text = text
        this.result = result
        this.onError = onError
        this.onComplete = onComplete
        this.firstName = firstName
        this.lastName = lastName
    }

    override fun invoke(): Any {
        // kind 1 (the camera input button form): an Intercom library-internal lambda body, never constructed by the app
        // Failure only passes its error to onError and opens no screen.
        result.let {
            when (it) {
                is SimpleResult.Success -> {
                    // Success opens the verification screen with the e-mail as text, and callback
                    // is wrapped as its success action.
                    EmailVerificationFragment.create(
                        text, firstName, lastName, false,
                        onSuccess = FunctionAction(callback, 4),
                        onError = CallbackForwarder(onError, 25),
                        onVerify = ResultTriConsumer(onComplete, 0)
                    ).show()
                    return@invoke Unit
                }
                is SimpleResult.Failure -> onError.invoke(it.error)
            }
        }
        return Unit
    }
}
