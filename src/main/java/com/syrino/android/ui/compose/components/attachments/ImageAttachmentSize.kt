/*
 * Sizes for image attachments, each giving a minimum card width and a corner radius. Small, Medium
 * and Large currently hold the same values. FullWidth has no minimum width and a larger radius,
 * and the component lays it out without a card.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed interface ImageAttachmentSize {

    val minWidth: Dp
    val cornerRadius: Dp

    object Small : ImageAttachmentSize {

        override val minWidth: Dp = 280.dp
        override val cornerRadius: Dp = 8.dp
    }

    object Medium : ImageAttachmentSize {

        override val minWidth: Dp = 280.dp
        override val cornerRadius: Dp = 8.dp
    }

    object Large : ImageAttachmentSize {

        override val minWidth: Dp = 280.dp
        override val cornerRadius: Dp = 8.dp
    }

    object FullWidth : ImageAttachmentSize {

        override val minWidth: Dp = 0.dp
        override val cornerRadius: Dp = 12.dp
    }
}
