/*
 * Holds one image attachment's id, URL, aspect ratio, scaling, fill mode and switch-to-background
 * handler. It can be built from post data, an AssetData, a bare URL or a comment. An aspect ratio
 * of -1 means none is known, and ImageAttachmentModel reads that as no attachment override.
 */
package com.syrino.android.features.media.attachments.image

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.ImageFillMode
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.PostThinAssetData
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.presenters.utils.RxUtil

class ImageAttachment : BaseAttachment()
{
    var assetId: Long = -1
    var imageUrl: String = String.empty()
    /**
     * -1 is the marker that hasAttachmentAspectRatioOverride compares against.
     */
    var aspectRatio = -1f
    var imageScale: ImageScale = ImageScale.CROP
    var imageFillMode: ImageFillMode = ImageFillMode.BLUR
    /**
     * Starts as a no-op; ImageAttachmentComponent calls it on badge taps and resets it to a no-op
     * when its view detaches.
     */
    var onSwitchToBackgroundClicked: MNAction = RxUtil.getEmptyAction()

    companion object
    {
        fun create(postData: PostThinAssetData): ImageAttachment
        {
            return ImageAttachment().apply {
                assetId = postData.mainImageId
                imageUrl = postData.mainImageUrl
                // Copied as given, so even a zero ratio counts as an override and is later clamped
                // by the component.
                aspectRatio = postData.mainImageAspectRatio
            }
        }

        fun create(assetData: AssetData): ImageAttachment
        {
            return ImageAttachment().apply {
                assetId = assetData.id
                imageUrl = assetData.assetUrl
                // Zero or negative ratios are skipped so the -1 marker stays and a draft or
                // default ratio is used instead.
                if (assetData.aspectRatio > 0)
                {
                    aspectRatio = assetData.aspectRatio
                }
            }
        }

        fun create(imageUrl: String): ImageAttachment
        {
            return ImageAttachment().apply {
                this.imageUrl = imageUrl
            }
        }

        fun create(comment: Comment): ImageAttachment
        {
            val assetData = comment.imageAsAsset

            return ImageAttachment().apply {
                assetId = assetData.id
                imageUrl = assetData.assetUrl
            }
        }

        fun empty(): ImageAttachment
        {
            return ImageAttachment()
        }
    }
}
