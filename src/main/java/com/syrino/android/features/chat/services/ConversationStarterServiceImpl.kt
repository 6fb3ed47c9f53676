/*
 * Wraps NetworkPresenter.fetchConversationStarter as a suspend function, turning its success and
 * error callbacks into a SimpleResult through a CompletableDeferred.
 */
package com.syrino.android.features.chat.services

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Implementation of ConversationStarterService that uses NetworkPresenter
 */
class ConversationStarterServiceImpl : ConversationStarterService {

    override suspend fun fetch(recipientId: Long?): SimpleResult<String, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<String, CommandError>>()
        // Uses FragmentNavigator's subscription handler instead of an activity, and forwards a
        // null recipientId unchanged.
        NetworkPresenter.fetchConversationStarter(
            FragmentNavigator.getSubscriptionHandler(),
            recipientId,
            { result -> deferred.complete(SimpleResult.success(result)) },
            { error -> deferred.complete(SimpleResult.error(error)) }
        )
        return deferred.await()
    }
}
