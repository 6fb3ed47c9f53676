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
 * arg1..arg5 hold the chosen constructor's arguments untyped, and invoke casts them back by kind.
 */
class VerificationResultAction : () -> Any? {
    // 0: handles a verification e-mail result, 1: camera input button action
    private val kind: Int
    private val callback: () -> Any
    private val text: String
    private val arg1: Any
    private val arg2: Any
    private val arg3: Any
    private val arg4: Any
    private val arg5: Any

    /**
     * Result form: a is the send result, c receives failures, and d becomes the screen's
     * onComplete consumer.
     */
    constructor(
        a: SimpleResult<*, *>,
        b: () -> Any,
        c: Function1<Any?, Unit>,
        d: (String, MNAction, MNConsumer<Any?>) -> Any?,
        text: String,
        e: String,
        f: String
    ) {
        kind = 0
        callback = b
        this.text = text
        arg1 = a
        arg2 = c
        arg3 = d
        arg4 = e
        arg5 = f
    }

    override fun invoke(): Any {
        // kind 1 (the camera input button form): an Intercom library-internal lambda body, never constructed by the app
        val resultAction = arg1 as SimpleResult<*, *>
        val req = arg2 as Function1<Any?, Unit>
        val deps = arg3
        val firstName = arg4 as String
        val lastName = arg5 as String
        // Failure only passes its error to c and opens no screen.
        resultAction.let {
            when (it) {
                is SimpleResult.Success -> {
                    // Success opens the verification screen with the e-mail as text, and callback
                    // is wrapped as its req action.
                    EmailVerificationFragment.create(
                        text, firstName, lastName, false,
                        onSuccess = FunctionAction(callback, 4),
                        onError = CallbackForwarder(req, 25),
                        onVerify = ResultTriConsumer(deps, 0)
                    ).show()
                    return@invoke Unit
                }
                is SimpleResult.Failure -> req.invoke(it.error)
            }
        }
        return Unit
    }
}
