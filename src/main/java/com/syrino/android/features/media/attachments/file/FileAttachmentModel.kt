/*
 * Exposes the base model's attachment as a FileAttachment; the cast throws if it holds another
 * type.
 */
package com.syrino.android.features.media.attachments.file

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class FileAttachmentModel : BaseAttachmentModel<FileAttachmentModel>()
{
    val fileAttachment: FileAttachment
        get() = attachment as FileAttachment
}
