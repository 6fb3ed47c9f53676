package com.syrino.android.features.spaces.components.fab

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.data.SelectableFeature

/**
 * State for the SpaceFabMenu.
 */
data class SpaceFabMenuState(
    val isVisible: Boolean = false,
    val anchorPosition: Offset = Offset.Zero,
    val anchorSize: Size = Size.Zero,
    val space: Tag? = null,
    val onFeatureSelected: (SelectableFeature) -> Unit = {},
    val onDismiss: () -> Unit = {},
)
