/*
 * Attachment model that adds nothing beyond the shared base attachment fields.
 */
package com.syrino.android.features.media.attachments.unsupported

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class UnsupportedAttachmentModel : BaseAttachmentModel<UnsupportedAttachmentModel>()
