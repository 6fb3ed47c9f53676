package com.syrino.android.features.chat.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

/**
 * Fetches a conversation starter text from the server.
 */
interface ConversationStarterService {
    suspend fun fetch(recipientId: Long?): SimpleResult<String, CommandError>
}
