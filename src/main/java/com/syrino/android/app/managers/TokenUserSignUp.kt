/*
 * Checks a token by fetching its user from the intermediate network. On success it passes the
 * token string and raw user data to callback without touching AppSession state.
 */
package com.syrino.android.app.managers

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.repositories.UserRepository
import com.syrino.android.data.result.SimpleResult
import timber.log.Timber

suspend fun TokenUserSignUp(
    userToken: UserTokenData,
    callback: MNBiConsumer<String, UserData>,
    consumer: MNConsumer<AppSessionResult>)
{
    val result = UserRepository.getUserBubbleErrors(AppSession.intermediateNetwork.id,
                                                    userToken.tokenString)
    when (result) {
        is SimpleResult.Success -> {
            MNCallback.safeInvoke(callback, userToken.tokenString, result.data)
        }
        is SimpleResult.Failure -> {
            Timber.e("Failed to create user from token credentials: ${result.error.message}")
            // isExternalAuth is fixed to true, so a 403 maps to 100 and a 401 to 110, with any
            // other status giving 2.
            MNCallback.safeInvoke(consumer, AppSessionResult.signUpFailure(result.error, true))
        }
    }
}
