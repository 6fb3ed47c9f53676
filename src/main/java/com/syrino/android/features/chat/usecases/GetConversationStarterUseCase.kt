package com.syrino.android.features.chat.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

/**
 * Fetches an AI-suggested opening message for a chat with the given recipient.
 */
interface GetConversationStarterUseCase {
    suspend operator fun invoke(recipiendId: Long?): SimpleResult<String, CommandError>
}
