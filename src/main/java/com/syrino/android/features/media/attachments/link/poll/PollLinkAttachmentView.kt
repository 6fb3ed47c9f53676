/*
 * Contract for poll link views. Both components call setWithPollLinkAttachment, which feeds the
 * model's title and space tag through the setters.
 */
package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

interface PollLinkAttachmentView : RemovableLinkAttachmentView {
    fun setQuestion(text: String)
    fun setBackgroundColor(spaceTag: Tag)
    fun setBadge(tag: Tag)
    fun setWithPollLinkAttachment(model: PollLinkAttachmentModel) {
        model.pollLinkAttachment.also {
            setQuestion(it.title)
            setBackgroundColor(it.spaceTag)
            setBadge(it.spaceTag)
        }
        // The listener is set even when allowEdit hides the button.
        setOnRemoveListener(model.onRemoveAttachment)
        toggleRemoveLink(model.allowEdit)
    }
}
