/*
 * Wraps callback-based NetworkPresenter calls for email verification, code checks and account
 * lookup into suspend functions. Each one completes a CompletableDeferred from the success or
 * failure callback and then awaits it. Two higher-level methods build on the suspend send. One
 * opens the code-entry screen after a successful send. The other runs the send in the caller's
 * scope for sign-in and reports a session result. Every network call here receives
 * MBApplication.getMainActivity().
 */
package com.syrino.android.features.emailverification.services

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.features.emailverification.data.requests.SendVerificationEmailBody
import com.syrino.android.features.emailverification.data.requests.ValidateVerificationCodeBody
import com.syrino.android.features.emailverification.screens.EmailVerificationFragment
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.app.managers.AppSessionResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EmailVerificationServiceImpl : EmailVerificationService {

    override suspend fun sendVerificationEmail(
        email: String,
        firstName: String,
        lastName: String
    ): SimpleResult<Boolean, CommandError> {
        // Only the first complete call takes effect, so if both callbacks fired the later one
        // would be ignored. Await suspends until one of them runs.
        val deferred = CompletableDeferred<SimpleResult<Boolean, CommandError>>()
        NetworkPresenter.sendVerificationEmail(
            MBApplication.getMainActivity(),
            email,
            firstName,
            lastName,
            { deferred.complete(SimpleResult.Success(true)) },
            { deferred.complete(SimpleResult.Failure(it)) },
        )
        return deferred.await()
    }

    override suspend fun sendVerificationEmail(
        body: SendVerificationEmailBody,
        onVerify: (String, MNAction, MNConsumer<CommandError>) -> Unit,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // A successful send runs onSuccess first and then shows the code-entry fragment. A failed
        // send skips the fragment and hands the CommandError to onError.
        when (val result = sendVerificationEmail(body.email, body.firstName, body.lastName)) {
            is SimpleResult.Success -> {
                onSuccess()
                // The fragment's callback arguments may be null. A null code becomes an empty
                // string, a null success action becomes a no-op, and a null error consumer means
                // the error is dropped.
                EmailVerificationFragment.create(
                    email = body.email,
                    firstName = body.firstName,
                    lastName = body.lastName,
                    onVerify = MNTriConsumer { code, entrySuccess, entryError ->
                        onVerify(
                            code.orEmpty(),
                            entrySuccess ?: MNAction { },
                            MNConsumer { error -> entryError?.accept(error) }
                        )
                    }
                ).show()
            }
            is SimpleResult.Failure -> onError(result.error)
        }
    }

    /**
     * Sends the code to a user who has to verify the email before signing in. onResult gets the
     * outcome as a session result; onError runs only when the send itself breaks off (an exception,
     * cancellation included), with the error it ended in.
     */
    fun sendVerificationEmailForSignIn(
        email: String,
        coroutineScope: CoroutineScope,
        onResult: (AppSessionResult) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        coroutineScope.launch {
            try {
                // Only the email is sent; first and last name are passed as empty strings.
                when (val result = sendVerificationEmail(email, "", "")) {
                    is SimpleResult.Success -> onResult(AppSessionResult.success())
                    is SimpleResult.Failure -> onResult(AppSessionResult.generalFailure(result.error))
                }
            } catch (e: Throwable) {
                onError(e)
                // Rethrowing after onError keeps the failure visible to the launching scope, so a
                // cancellation still cancels the coroutine instead of being swallowed here.
                throw e
            }
        }
    }

    override suspend fun verifyEmail(
        code: String,
    ): SimpleResult<Boolean, CommandError> {
        // This uses the same callback-to-suspend bridge as the send. Success maps to
        // Success(true), and failure carries the CommandError.
        val deferred = CompletableDeferred<SimpleResult<Boolean, CommandError>>()
        NetworkPresenter.verifyEmail(
            MBApplication.getMainActivity(),
            code,
            { deferred.complete(SimpleResult.Success(true)) },
            { deferred.complete(SimpleResult.Failure(it)) },
        )
        return deferred.await()
    }

    override suspend fun validateVerificationCode(
        body: ValidateVerificationCodeBody,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The callbacks are passed straight through, so this function does not wait on a deferred
        // for the outcome. The result reaches the caller only through onSuccess or onError.
        NetworkPresenter.verifyEmail(MBApplication.getMainActivity(), body.code, onSuccess, onError)
    }

    override suspend fun checkAccountExists(credentials: ExternalUserCredentials): Boolean? {
        // The identity check answers whether the email belongs to an account on the network.
        val deferred = CompletableDeferred<Boolean?>()
        // There are three outcomes: true or false as the identity check reports, or null when the
        // check fails. This lets callers tell an error apart from a missing account.
        NetworkPresenter.validateIdentity(
            MBApplication.getMainActivity(),
            Network.intermediate(true).id,
            credentials.email,
            { deferred.complete(it) },
            { deferred.complete(null) },
        )
        return deferred.await()
    }
}
