package com.syrino.android.features.media.attachments.unknown

import com.syrino.android.features.media.attachments.BaseAttachment

/**
 * The attachment of a message whose kind the app does not know.
 */
class UnknownAttachment : BaseAttachment()
{
    companion object {
        fun create(): UnknownAttachment = UnknownAttachment()
    }
}
