package app.live.callbacks

import app.settings.handlers.MultiplexConsumer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

/**
 * Success goes through MultiplexConsumer case 7 with r; errors go straight to e.
 */
suspend fun ConversationFetchCoroutine(f: LiveBroadcastFragment, e: MNConsumer<Any?>, r: MNAction) {
    // The third parameter of getOrFetch is left at its default
    Conversations.getOrFetch(f, f.broadcast.liveSpace.id, onSuccess = MultiplexConsumer(f, r, 7), onError = e)
}
