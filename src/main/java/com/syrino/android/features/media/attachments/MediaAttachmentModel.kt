package com.syrino.android.features.media.attachments

/**
 * Model of MediaAttachmentComposite: the shared attachment fields, which the composite copies onto
 * whichever child it shows.
 */
class MediaAttachmentModel : BaseAttachmentModel<MediaAttachmentModel>()
