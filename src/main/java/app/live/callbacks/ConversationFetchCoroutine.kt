package app.live.callbacks

import app.settings.handlers.MultiplexConsumer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

/**
 * Success goes through MultiplexConsumer case 7 with onFetched; errors go straight to onError.
 */
suspend fun ConversationFetchCoroutine(fragment: LiveBroadcastFragment, onError: MNConsumer<Any?>, onFetched: MNAction) {
    // The third parameter of getOrFetch is left at its default
    Conversations.getOrFetch(fragment, fragment.broadcast.liveSpace.id, onSuccess = MultiplexConsumer(fragment, onFetched, 7), onError = onError)
}
