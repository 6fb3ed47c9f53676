/*
 * Turns the callback-based NetworkPresenter SSO token request into a suspend call: the success and
 * failure callbacks each complete one shared deferred, as a Success or Failure result, and the
 * caller suspends until one of them fires.
 */
package com.syrino.android.features.webui.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.webui.data.EmbedSsoTokenData
import kotlinx.coroutines.CompletableDeferred

class EmbedSsoTokenServiceImpl : EmbedSsoTokenService {

    override suspend fun getEmbedSsoToken(
        networkId: Long,
        embedProvider: String
    ): SimpleResult<EmbedSsoTokenData, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<EmbedSsoTokenData, CommandError>>()
        NetworkPresenter.getEmbedSsoToken(
            MBApplication.getMainActivity(),
            networkId,
            embedProvider,
            { deferred.complete(SimpleResult.Success(it)) },
            { deferred.complete(SimpleResult.Failure(it)) },
        )
        // Suspends until either callback completes the deferred; a later second completion is
        // ignored.
        return deferred.await()
    }
}
