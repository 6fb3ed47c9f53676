/*
 * Fills an external link preview view from its model in one call. Each field of the attachment
 * goes to one of the view's abstract setters, then the remove listener is wired and the remove
 * control is shown or hidden by the model's edit flag.
 */
package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

interface ExternalLinkAttachmentView : RemovableLinkAttachmentView {

    fun setWithExternalLinkAttachment(model: ExternalLinkAttachmentModel) {
        val externalLinkAttachment = model.externalLinkAttachment

        setDescription(externalLinkAttachment.description)
        setFavicon(externalLinkAttachment.faviconUrl, externalLinkAttachment.faviconTitle)
        setImage(externalLinkAttachment.imageUrl)
        setTitle(externalLinkAttachment.title)
        togglePlayIcon(externalLinkAttachment.isVideo)
        setActionButtonText(externalLinkAttachment.actionText)
        setOnRemoveListener(model.onRemoveAttachment)
        toggleRemoveLink(model.allowEdit)
    }

    fun setDescription(text: String)
    fun setFavicon(url: String, name: String)
    fun setImage(url: String)
    fun setTitle(text: String)
    fun togglePlayIcon(show: Boolean)
    /**
     * The null default lets other callers omit the label, but the fill method above always passes
     * the attachment's value.
     */
    fun setActionButtonText(actionText: String? = null)
}
