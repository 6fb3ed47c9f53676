/*
 * Delegates to the injected ConversationStarterService. The nullable recipient id goes straight
 * through, and the service's SimpleResult comes back unchanged.
 */
package com.syrino.android.features.chat.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.services.ConversationStarterService

/**
 * Implementation of GetConversationStarterUseCase that calls ConversationStarterService
 */
class GetConversationStarterUseCaseImpl(
    private val conversationStarterService: ConversationStarterService
) : GetConversationStarterUseCase {
    override suspend fun invoke(recipiendId: Long?): SimpleResult<String, CommandError> {
        return conversationStarterService.fetch(recipiendId)
    }
}
