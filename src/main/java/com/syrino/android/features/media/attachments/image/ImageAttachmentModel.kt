/*
 * Casts the base model's attachment to ImageAttachment and exposes its fields to the component. It
 * also adds the ratio stored on the quick-post draft under draftRepositoryKey, and -1f marks a
 * missing ratio on both sides.
 */
package com.syrino.android.features.media.attachments.image

import com.syrino.android.data.constants.ImageFillMode
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.media.attachments.BaseAttachmentModel

class ImageAttachmentModel : BaseAttachmentModel<ImageAttachmentModel>()
{
    val imageAttachment: ImageAttachment
        get() = attachment as ImageAttachment

    val imageUrl: String
        get() = imageAttachment.imageUrl

    val hasAttachmentAspectRatioOverride: Boolean
        get() = imageAttachment.aspectRatio != -1f

    /**
     * Looks the draft up again on every read; a missing draft, or one that is not a
     * DraftQuickPost, counts as no override.
     */
    val hasDraftAspectRatioOverride: Boolean
        get() = (DraftRepository.get(draftRepositoryKey) as? DraftQuickPost)
            ?.let { it.imageAspectRatio != -1f } ?: false

    val imageScale: ImageScale
        get() = imageAttachment.imageScale

    val imageFillModel: ImageFillMode
        get() = imageAttachment.imageFillMode

    /**
     * Always false, so the switch-to-background badge stays hidden.
     */
    val showMakeBackgroundSelection: Boolean
        get() = false

    val draftAspectRatioOverride: Float
        get() = (DraftRepository.get(draftRepositoryKey) as? DraftQuickPost)?.imageAspectRatio ?: -1f
}
