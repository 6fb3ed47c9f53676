/*
 * Runs Google Sign-In to get a server auth code. startSignIn signs out the cached account,
 * launches the sign-in intent from the main activity, and reports the outcome through exactly one
 * of its two callbacks. The client is built lazily and only once, asking for the email and a
 * server auth code for the configured server client id.
 */
package com.syrino.android.features.onboarding.external

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ErrorCode
import timber.log.Timber

object ExternalGoogleSignInHandler {
    /**
     * Read from resources on first access and cached afterwards.
     */
    val serverClientId by lazy {
        MBApplication.get(R.string.google_sign_in_server_client_id)
    }

    private val signInClient by lazy {
        GoogleSignIn.getClient(
            MBApplication.getAppContext(),
            GoogleSignInOptions.Builder()
                .requestEmail()
                .requestServerAuthCode(serverClientId)
                .build()
        )
    }

    fun isGoogleSignInSupported(): Boolean {
        // An empty configured id means sign-in is reported as unsupported.
        return serverClientId.isNotEmpty()
    }

    fun startSignIn(
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    ) {
        // Signing out first clears the last account, so the account picker is shown again instead
        // of reusing it.
        signInClient.signOut()
        MBApplication.getMainActivity()
            .startActivityForFragmentResult(signInClient.signInIntent) indexedTriConsumer@{ _, _, intent ->
            try {
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                val serverAuthCode = GoogleSignIn.getSignedInAccountFromIntent(intent)
                    .getResult(ApiException::class.java)
                    ?.serverAuthCode

                // A result without a usable code is reported as a generic client error, not as
                // success.
                if (serverAuthCode.isNullOrBlank()) {
                    onError.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))
                    return@indexedTriConsumer
                }

                onSuccess.accept(serverAuthCode)
            } catch (e: ApiException) {
                val statusText = GoogleSignInStatusCodes.getStatusCodeString(e.statusCode)
                Timber.d("Failed Google Sign-In: ${e.statusCode}, $statusText")

                // A user cancel becomes a canceled-operation error. Any other status is reported
                // with its readable status text.
                if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    onError.accept(CommandError.canceledOperation())
                } else {
                    onError.accept(CommandError.genericClientError(statusText))
                }
            }
        }
    }
}
