/*
 * Turns NetworkPresenter's callback-based calls into suspend functions. Each method creates a
 * CompletableDeferred and gives it to two DeferredResultConsumer callbacks. It then starts the
 * request through the main activity and suspends until the deferred holds a SimpleResult.
 */
package com.syrino.android.features.aboutmegenerator.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import kotlinx.coroutines.CompletableDeferred
import network.results.DeferredResultConsumer

class AboutMeServiceImpl : AboutMeService
{
    override suspend fun generateAboutMe(payload: AboutMeQuestions): SimpleResult<AboutMeData, CommandError>
    {
        // Both consumers share this one deferred and differ only in their integer argument.
        return CompletableDeferred<SimpleResult<AboutMeData, CommandError>>().let { deferred ->
            NetworkPresenter.generateAboutMe(
                MBApplication.getMainActivity(),
                payload,
                DeferredResultConsumer(deferred, 12),
                DeferredResultConsumer(deferred, 13)
            )
            // Suspends until the deferred is completed; if it never is, the coroutine stays
            // suspended until it is cancelled.
            deferred.await()
        }
    }

    override suspend fun getAboutMeQuestions(): SimpleResult<AboutMeQuestions, CommandError>
    {
        // Same pattern as generateAboutMe, but no payload is sent.
        return CompletableDeferred<SimpleResult<AboutMeQuestions, CommandError>>().let { deferred ->
            NetworkPresenter.getAboutMeQuestions(
                MBApplication.getMainActivity(),
                DeferredResultConsumer(deferred, 10),
                DeferredResultConsumer(deferred, 11)
            )
            deferred.await()
        }
    }
}
