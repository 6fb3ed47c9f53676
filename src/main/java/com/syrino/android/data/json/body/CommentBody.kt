/*
 * Builds one comment request body from a draft comment. When the attachment is dirty, at most one
 * new attachment is chosen, in the order video, image, file, link. Otherwise the original's
 * attachment is passed through in the same order. Video ids go in asset_ids, and the same list is
 * mirrored to captions_enabled_asset_ids when captions are on. The native-video support flag is
 * set from a network feature flag.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.content.shared.data.DraftComment

/**
 * With the constructor private, bodies can only be made through createFromDraft.
 */
class CommentBody private constructor() {
    @SerializedName("text")
    private var text: String? = null

    @SerializedName("image_id")
    private var imageId: Long? = null

    @SerializedName("asset_ids")
    private var assetIds: List<Long>? = null

    @SerializedName("captions_enabled_asset_ids")
    private var captionsEnabledAssetIds: List<Long>? = null

    @SerializedName("embedded_link_id")
    private var linkId: Long? = null

    @SerializedName("supports_native_video_in_post_comments")
    private var supportsNativeVideoComments: Boolean? = null

    companion object {
        @JvmStatic
        fun createFromDraft(draft: DraftComment): CommentBody {
            val body = CommentBody()
            body.text = draft.finalizeContent()

            // When isAttachmentDirty is true, ids come from the draft's new uploads or resolved
            // link. If none of those apply, no attachment field is set and the body carries only
            // text.
            if (draft.isAttachmentDirty()) {
                if (draft.hasUploadedVideoAsset) {
                    body.assetIds = listOf(draft.newVideoAsset().id)
                    if (draft.isCaptionsEnabled) {
                        // Both keys then hold the same one-element list containing the new video's
                        // id.
                        body.captionsEnabledAssetIds = body.assetIds
                    }
                } else if (draft.hasUploadedImageAsset) {
                    // An uploaded image while the draft has any video sends the existing video's
                    // id in asset_ids, not the image id.
                    if (draft.hasAnyVideo) {
                        body.assetIds = listOf(draft.existingVideo.id)
                        if (draft.isCaptionsEnabled) {
                            body.captionsEnabledAssetIds = body.assetIds
                        }
                    } else {
                        body.imageId = draft.newAsset().id
                    }
                } else if (draft.hasUploadedFileAsset) {
                    body.assetIds = listOf(draft.newAsset().id)
                } else if (draft.hasResolvedLink) {
                    body.linkId = draft.newLink.id
                } else if (draft.deleteExistingAttachment) {
                }
            } else {
                // No changes to anything. Pass through all information.
                if (draft.hasExistingVideo) {
                    // Pass-through reads ids from draft.original, so the body restates the
                    // attachment the comment already has.
                    body.assetIds = listOf(draft.original.video.id)
                    if (draft.isCaptionsEnabled) {
                        body.captionsEnabledAssetIds = body.assetIds
                    }
                } else if (draft.hasExistingImage) {
                    body.imageId = draft.original.imageAsAsset.id
                } else if (draft.hasExistingFile) {
                    // Only the first of the original files is passed through.
                    body.assetIds = listOf(draft.original.files.first().id)
                } else if (draft.hasExistingLink) {
                    body.linkId = draft.original.embeddedLink.id
                }
            }

            // Set only when the current network enables NATIVE_VIDEOS_IN_COMMENTS; otherwise the
            // field stays null.
            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.NATIVE_VIDEOS_IN_COMMENTS)) {
                body.supportsNativeVideoComments = true
            }

            return body
        }
    }
}
