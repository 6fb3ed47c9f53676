/*
 * Contract shared by the full-size and compact space link views, with one default routine that
 * fills any implementation from a model.
 */
package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

interface SpaceLinkAttachmentView : RemovableLinkAttachmentView {
    fun setTitle(text: String)
    fun setImage(url: String)
    fun setDescription(text: String)
    fun setAvatar(avatarUrl: String)
    fun setActionButtonText(actionText: String? = null)

    /**
     * Pushes each attachment field to its setter, then wires removal to the model's callback and
     * shows the remove button only when the model allows editing.
     */
    fun setWithSpaceLinkAttachment(model: SpaceLinkAttachmentModel) {
        val spaceLinkAttachment = model.spaceLinkAttachment
        setTitle(spaceLinkAttachment.title)
        setImage(spaceLinkAttachment.imageUrl)
        setDescription(spaceLinkAttachment.description)
        setAvatar(spaceLinkAttachment.avatarImageUrl)
        setActionButtonText(spaceLinkAttachment.actionText)
        setOnRemoveListener(model.onRemoveAttachment)
        toggleRemoveLink(model.allowEdit)
    }
}
