/*
 * Sends events from the fragment's event bus to the matching CommentThreadFragment handler for
 * reaction changes, comment video status updates and video thumbnail updates. Any other event type
 * is ignored.
 */
package app.comments.actions

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.media.attachments.video.events.CommentVideoAssetStatusUpdatedEvent
import com.syrino.android.features.media.attachments.video.events.VideoAssetThumbnailUpdatedEvent
import com.syrino.android.features.reactions.events.CommentReactionsChangedEvent

class CommentEventSubscriber(
    private val fragment: CommentThreadFragment,
) {
    suspend fun subscribe() {
        // collect suspends for as long as the bus flow is collected, so the caller's coroutine
        // stays busy until it is cancelled.
        fragment.eventBus.subscribe().collect { event ->
            when (event) {
                is CommentReactionsChangedEvent -> fragment.handleCommentReactionsChanged(event)
                is CommentVideoAssetStatusUpdatedEvent -> fragment.handleVideoStatusUpdate(event)
                is VideoAssetThumbnailUpdatedEvent -> fragment.handleVideoThumbnailUpdate(event)
            }
        }
    }
}
