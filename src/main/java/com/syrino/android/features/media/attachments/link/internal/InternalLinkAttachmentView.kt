/*
 * Declares the setters an internal link preview view must provide. It also supplies one method
 * that pushes a model's attachment fields, remove action and edit flag into any implementing view.
 */
package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

interface InternalLinkAttachmentView : RemovableLinkAttachmentView {

    /**
     * The attachment is read once through the model's cast, which throws if the model holds a
     * different attachment type.
     */
    fun setWithInternalLinkAttachment(model: InternalLinkAttachmentModel) {
        val internalLinkAttachment = model.internalLinkAttachment

        setTitle(internalLinkAttachment.title)
        setDescription(internalLinkAttachment.description)
        setImage(internalLinkAttachment.imageUrl)
        setBadge(internalLinkAttachment.spaceTag)
        setOnRemoveListener(model.onRemoveAttachment)
        toggleRemoveLink(model.allowEdit)
    }

    fun setTitle(text: String)
    fun setDescription(text: String)
    fun setImage(url: String)
    fun setBadge(tag: Tag)
}
