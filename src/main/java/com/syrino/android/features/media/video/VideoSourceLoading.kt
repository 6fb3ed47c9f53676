package com.syrino.android.features.media.video

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.VideoSource
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Loads the saved playback position before a video opens. Loading never fails: without a saved
 * position the video starts from the beginning, so [onError] is not called.
 */
internal fun VideoSource.fetchProgress(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
    fetchSavedProgress(handler, onSuccess)
}

/**
 * Hosted videos ("video/mighty") are played from a streaming URI that the server resolves; it is
 * fetched when the source has none yet. Every other source plays its own URI and completes at once.
 */
internal fun VideoSource.resolveStreamingUrl(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
    if (type == "video/mighty" && !hasStreamingUri) {
        fetchStreamingUri(handler, onSuccess, onError)
    } else {
        onSuccess.run()
    }
}
