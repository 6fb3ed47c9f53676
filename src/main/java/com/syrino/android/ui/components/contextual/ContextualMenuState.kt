/*
 * Immutable description of a contextual menu: whether it shows, its anchor offset and size, and
 * its items.
 */
package com.syrino.android.ui.components.contextual

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

data class ContextualMenuState(
    val isVisible: Boolean = false,
    val anchorPosition: Offset? = null,
    val anchorSize: Size = Size.Zero,
    val menuItems: List<MenuItem> = emptyList(),
)
