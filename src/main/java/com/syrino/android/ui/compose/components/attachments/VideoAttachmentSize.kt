/*
 * Defines a closed set of size presets for video attachments. Each preset gives a width, height,
 * corner radius and play button size as fixed Dp constants.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Size configuration for video attachments.
 */
sealed interface VideoAttachmentSize {
    val width: Dp
    val height: Dp
    val cornerRadius: Dp
    val playButtonSize: Dp

    object Small : VideoAttachmentSize {
        override val width: Dp = 200.dp
        /**
         * 200 × 9 / 16 = 112.5, rounded down to 112.
         */
        override val height: Dp = 112.dp  // about 16:9 aspect ratio
        override val cornerRadius: Dp = 8.dp
        override val playButtonSize: Dp = 32.dp
    }

    object Medium : VideoAttachmentSize {
        override val width: Dp = 300.dp
        /**
         * 300 × 9 / 16 = 168.75, rounded up to 169.
         */
        override val height: Dp = 169.dp  // about 16:9 aspect ratio
        override val cornerRadius: Dp = 8.dp
        override val playButtonSize: Dp = 40.dp
    }

    /** No fixed width or height */
    object FullWidth : VideoAttachmentSize {
        /**
         * FullWidth differs from Large only in its 12.dp corner radius. Both report 0.dp for width
         * and height.
         */
        override val width: Dp = 0.dp
        override val height: Dp = 0.dp
        override val cornerRadius: Dp = 12.dp
        override val playButtonSize: Dp = 40.dp
    }

    /** No fixed width or height */
    object Large : VideoAttachmentSize {
        override val width: Dp = 0.dp
        override val height: Dp = 0.dp
        override val cornerRadius: Dp = 8.dp
        override val playButtonSize: Dp = 40.dp
    }
}
