package com.syrino.android.ui.compose.components.attachments

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.features.content.posts.services.PostServiceImpl

import kotlinx.coroutines.delay

private const val PROGRESS_POLL_INTERVAL_MILLIS = 1000L

/**
 * Reports the estimated processing progress (0 to 1) of the post's video to onProgress, about once
 * a second, until the estimate reaches the configured cap. The estimate comes from the post's creation time and
 * its predicted completion time; a post that can't be loaded or has no prediction reports nothing.
 * The post id alone identifies the post; the space id is not needed for the lookup.
 */
suspend fun trackVideoProcessingProgress(postId: String?, spaceId: String?, onProgress: (Float) -> Unit) {
    val id = postId?.toLongOrNull() ?: return
    val result = PostServiceImpl().fetchPost(id)
    if (result !is SimpleResult.Success) return
    val post = result.data
    if (post.createdAt.isBlank() || post.predictedCompletionTime.isBlank()) return
    // The estimate never passes the configured cap, so once it reaches the cap nothing new follows.
    val cap = AppConfig.getVideoProcessingProgressCap()
    while (true) {
        val progress = getEstimatedVideoProgressInPercent(post.createdAt, post.predictedCompletionTime) / 100f
        onProgress(progress)
        if (progress >= cap) return
        delay(PROGRESS_POLL_INTERVAL_MILLIS)
    }
}
