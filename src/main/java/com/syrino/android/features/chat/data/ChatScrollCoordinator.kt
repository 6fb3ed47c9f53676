package com.syrino.android.features.chat.data

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Coordinates scroll requests for a chat [LazyListState] without exposing the
 * raw state — callers send intents (e.g. [ChatScrollIntent.ScrollToKey]) and
 * [run] applies them to the list.
 */
public class ChatScrollCoordinator {
    /**
     * With no collector, emitted intents are dropped. The buffer of 64 lets send return at once
     * while run is busy; once the buffer is full, send suspends.
     */
    private val intents: MutableSharedFlow<ChatScrollIntent> =
        MutableSharedFlow<ChatScrollIntent>(extraBufferCapacity = 64)

    internal val intentStream: Flow<ChatScrollIntent> = intents.asSharedFlow()

    /** Collects intents and scrolls [listState] for each one. */
    public suspend fun run(listState: LazyListState) {
        // collectLatest cancels an unfinished scroll when a newer intent arrives. run acts only on
        // ScrollToKey.
        intents.collectLatest { intent ->
            if (intent is ChatScrollIntent.ScrollToKey) {
                // Prefer a visible item with the key, else fall back to the index hint
                val index = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == intent.key }?.index
                    ?: intent.indexHint
                    ?: return@collectLatest
                listState.scrollToItem(index)
            }
        }
    }

    /** Enqueue a scroll action without touching [LazyListState]. */
    public suspend fun send(intent: ChatScrollIntent) {
        intents.emit(intent)
    }

    companion object
}
