package com.syrino.android.features.feed.models

import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.features.reactions.data.UpdatedReactionsData

/**
 * Applies post updates (edits and realtime events) to the post cards that [Feed] stores, so every
 * feed that lists a card shows the new data.
 */
object PostsRepository
{
    private val postCards: List<PostCard>
        get() = Feed.cards.values.filterIsInstance<PostCard>()

    fun updateOneInCollections(post: PostData)
    {
        postCards.filter { it.postId == post.id }.forEach { it.updateFromPostData(post) }
    }

    fun processUpdate(payload: VideoTranscodingFinishedData)
    {
        postCards.filter { it.postId == payload.postId }.forEach { it.updateFromRealtime(payload) }
    }

    fun processUpdate(payload: UpdatedReactionsData)
    {
        postCards.filter { it.postId == payload.targetableId }.forEach {
            it.post.reactions = payload.reactions
            it.notifyChange()
        }
    }

    /** The card whose post has this video asset, or null. */
    fun findByAssetId(assetId: Long): PostCard? =
        postCards.firstOrNull { it.mainVideoExternalAssetId == assetId }
}
