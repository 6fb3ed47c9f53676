package app.lanritor.chat

import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment
import kotlinx.coroutines.delay

private const val LANRITOR_THINKING_TIMEOUT_MS = 30_000L

/**
 * Aguarda 30s e entao encerra o estado "Lanritor is thinking".
 */
internal suspend fun LanritorConversationDetailFragment.lanritorThinkingTimeoutLambda() {
    // If the calling coroutine is cancelled during this delay, stopLanritorThinking is never
    // reached.
    delay(LANRITOR_THINKING_TIMEOUT_MS)
    stopLanritorThinking()
}
