package com.syrino.android.features.content.composer.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

/**
 * State for the attachment FAB popup menu.
 *
 * Contains all data needed to display the contextual menu for attachment actions.
 *
 * @property isVisible Whether the popup is visible
 * @property anchorPosition The position of the FAB
 * @property anchorSize The size of the FAB
 * @property actions List of attachment actions to display
 *
 * @see AttachmentFabMenu for the composable
 * @see AttachmentAction for available actions
 */
data class AttachmentFabMenuState(
    val isVisible: Boolean = false,
    val anchorPosition: Offset = Offset.Zero,
    val anchorSize: Size = Size.Zero,
    val actions: List<AttachmentAction> = emptyList(),
)
