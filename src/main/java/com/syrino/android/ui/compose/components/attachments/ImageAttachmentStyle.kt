/*
 * Holds the ImageAttachmentSize that ImageAttachmentComponent chooses its layout from.
 */
package com.syrino.android.ui.compose.components.attachments

class ImageAttachmentStyle(
    val sizes: ImageAttachmentSize,
)
