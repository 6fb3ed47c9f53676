package com.syrino.android.ui.compose.components.mediaattachment

import com.syrino.android.features.media.attachments.BaseAttachment

/**
 * The attachment to render; its runtime type picks the component.
 */
data class MediaAttachmentModel(
    val attachment: BaseAttachment,
)
