/*
 * Presents the generic attachment as a collection link attachment, and the getter's cast throws if
 * some other attachment type is stored.
 */
package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class CollectionLinkAttachmentModel : BaseAttachmentModel<CollectionLinkAttachmentModel>() {
    val collectionAttachment: CollectionLinkAttachment
        get() = attachment as CollectionLinkAttachment
}
