/*
 * Holds the data needed to show a video attachment: upload status, caption flag, timing strings, a
 * thumbnail image and the ids that tie it to a video, post, comment and space. Companion factories
 * fill it from a video asset, with or without a separate image asset, or from a comment, and
 * empty() keeps every default.
 */
package com.syrino.android.features.media.attachments.video

import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment

class VideoAttachment : BaseAttachment() {
    var isCaptionsEnabled: Boolean = false
    var updatedAt: String? = null
    var predictedCompletionTime: String? = null
    /**
     * Defaults to an empty image attachment, so getThumbnailUrl always has a thumbnail object to
     * read from.
     */
    var thumbnail: ImageAttachment = ImageAttachment.empty()
    /**
     * All ids start at -1; postId, commentId and spaceId are set only by the comment-based
     * factory.
     */
    var videoId: Long = -1L
    var postId: Long = -1L
    var commentId: Long = -1L
    var spaceId: Long = -1L

    fun getThumbnailUrl(): String? = thumbnail.imageUrl

    companion object {
        /**
         * A one-argument call resolves to the overload below, which has no default parameters, so
         * this one runs only when an image asset is passed; its thumbnail is built from that
         * separate asset.
         */
        fun create(videoAssetData: VideoAssetData, imageAssetData: AssetData = AssetData()): VideoAttachment =
            VideoAttachment().apply {
                thumbnail = ImageAttachment.create(imageAssetData)
                assetStatus = videoAssetData.status
                videoId = videoAssetData.id
                isCaptionsEnabled = videoAssetData.isCaptionsEnabled
                predictedCompletionTime = videoAssetData.predictedCompletionTime
            }

        fun create(videoAssetData: VideoAssetData): VideoAttachment {
            return VideoAttachment().apply {
                // Here the thumbnail comes from the id and URL carried inside the video asset data
                // itself.
                thumbnail = ImageAttachment().apply {
                    assetId = videoAssetData.thumbnailId
                    imageUrl = videoAssetData.thumbnailUrl
                }
                assetStatus = videoAssetData.status
                videoId = videoAssetData.id
                isCaptionsEnabled = videoAssetData.isCaptionsEnabled
                predictedCompletionTime = videoAssetData.predictedCompletionTime
            }
        }

        fun create(comment: Comment): VideoAttachment =
            VideoAttachment().apply {
                thumbnail = ImageAttachment().apply {
                    assetId = comment.video.thumbnailId
                    imageUrl = comment.video.thumbnailUrl
                }
                postId = comment.card.postId
                commentId = comment.id
                spaceId = comment.card.owningSpaceId
                videoId = comment.video.id
                assetStatus = comment.video.status
                isCaptionsEnabled = comment.video.isCaptionsEnabled
                updatedAt = comment.updatedAt
                // Completion time is taken from the comment itself, not from comment.video.
                predictedCompletionTime = comment.predictedCompletionTime
            }

        fun empty(): VideoAttachment = VideoAttachment()
    }
}
