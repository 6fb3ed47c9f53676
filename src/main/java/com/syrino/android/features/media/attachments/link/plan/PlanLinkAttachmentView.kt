/*
 * Contract shared by the small and default plan link views, with a default method that fills any
 * implementation from a PlanLinkAttachmentModel.
 */
package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

interface PlanLinkAttachmentView : RemovableLinkAttachmentView
{
    fun setTitle(text: String)
    fun setAvatars(avatarUrls: List<String>)
    fun setImage(url: String)
    fun setPrice(price: MNString)

    fun setWithPlanLinkAttachment(model: PlanLinkAttachmentModel)
    {
        val attachment = model.planLinkAttachment
        setTitle(attachment.title)
        setAvatars(attachment.avatarUrls)
        setImage(attachment.imageUrl)
        setPrice(attachment.price)

        // Content is set first, then the remove action is wired and shown only when the model
        // allows editing.
        setOnRemoveListener(model.onRemoveAttachment)
        toggleRemoveLink(model.allowEdit)
    }
}
