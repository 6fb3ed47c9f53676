/*
 * Defines the three card presets as singleton objects of a sealed interface, so a when over
 * FileAttachmentSize can cover every case. The Dp fields are plain constants, while the text
 * styles are @Composable getters because they read MNTheme.typography, so they can only be read
 * inside a composable.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/**
 * Metrics of a file attachment card: inner padding, file icon size, corner radius, minimum width,
 * whether it fills the width it is given, and the text styles of the file name and the subtitle.
 */
sealed interface FileAttachmentSize {
    val padding: Dp
    val iconSize: Dp
    val cornerRadius: Dp
    val minWidth: Dp
    /**
     * When true, the card stretches to the offered width even if the caller passes fillWidth =
     * false; only Large sets it.
     */
    val fillMaxWidth: Boolean

    /**
     * Equal padding on all four sides, built from padding.
     */
    val paddingValues: PaddingValues
        get() = PaddingValues(padding)

    val filenameTextStyle: MNTextStyle
        @Composable get

    val subtitleTextStyle: MNTextStyle
        @Composable get

    object Small : FileAttachmentSize {
        override val padding: Dp = 6.dp
        override val iconSize: Dp = 24.dp
        override val cornerRadius: Dp = 8.dp
        override val minWidth: Dp = 200.dp
        override val fillMaxWidth: Boolean = false

        override val filenameTextStyle: MNTextStyle
            @Composable get() = MNTheme.typography.labelSmallBold

        override val subtitleTextStyle: MNTextStyle
            @Composable get() = MNTheme.typography.labelSmall
    }

    /**
     * Medium shares Small's 8.dp corners and labelSmall subtitle, and differs in padding, icon
     * size, minimum width and a medium bold file name.
     */
    object Medium : FileAttachmentSize {
        override val padding: Dp = 8.dp
        override val iconSize: Dp = 32.dp
        override val cornerRadius: Dp = 8.dp
        override val minWidth: Dp = 240.dp
        override val fillMaxWidth: Boolean = false

        override val filenameTextStyle: MNTextStyle
            @Composable get() = MNTheme.typography.labelMediumBold

        override val subtitleTextStyle: MNTextStyle
            @Composable get() = MNTheme.typography.labelSmall
    }

    /**
     * Unlike Small and Medium, Large rounds its corners more (12.dp against 8.dp), uses
     * labelMedium for the subtitle, and fills the width.
     */
    object Large : FileAttachmentSize {
        override val padding: Dp = 12.dp
        override val iconSize: Dp = 40.dp
        override val cornerRadius: Dp = 12.dp
        override val minWidth: Dp = 280.dp
        override val fillMaxWidth: Boolean = true

        override val filenameTextStyle: MNTextStyle
            @Composable get() = MNTheme.typography.labelLargeBold

        override val subtitleTextStyle: MNTextStyle
            @Composable get() = MNTheme.typography.labelMedium
    }
}

/**
 * The component lays out the card from the size this holds.
 */
class FileAttachmentStyle(
    val size: FileAttachmentSize,
)
