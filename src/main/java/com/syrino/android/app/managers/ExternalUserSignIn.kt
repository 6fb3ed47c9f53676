/*
 * Completes an external sign-in by fetching the user for a token against the intermediate network.
 * On success it stores the user, promotes the intermediate network, finalizes the session with the
 * token and then refreshes the network. In that path the caller's consumer is reached through a
 * SessionCallbackDispatcher. On failure it reports a mapped sign-in failure straight to the
 * consumer.
 */
package com.syrino.android.app.managers

import app.callbacks.SessionCallbackDispatcher
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.models.User
import com.syrino.android.data.repositories.UserRepository
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

suspend fun ExternalUserSignIn(
    userToken: UserTokenData,
    subscriptionHandler: SubscriptionHandler,
    callback: MNConsumer<AppSessionResult>,
    externalCredentials: ExternalUserCredentials)
{
    val result = UserRepository.getUserBubbleErrors(AppSession.intermediateNetwork.id,
                                                    userToken.tokenString)
    when (result) {
        is SimpleResult.Success -> {
            AppSession.currentUser = User.from(result.data)
            Timber.d("Signed In User: ${AppSession.currentUser.email} (${AppSession.currentUser.id})")

            AppSession.promoteIntermediateNetwork()
            AppSession.finalizeNewSession(userToken.tokenString)
            Timber.d("Refreshing Network...")
            AppSession.refreshNetwork(
                SessionCallbackDispatcher(7, callback as MNConsumer<Any?>) as MNConsumer<AppSessionResult>,
                subscriptionHandler)
        }
        is SimpleResult.Failure -> {
            Timber.e("Failed to fetch user from provided credentials: ${result.error.message}")
            // The flags come from the credentials, so for example a 401 with external credentials
            // present maps to code 2 rather than 141 or 142.
            MNCallback.safeInvoke(callback, AppSessionResult.signInFailure(result.error,
                                                                           externalCredentials.hasPassword(),
                                                                           externalCredentials.hasExternalCredentials()))
        }
    }
}
