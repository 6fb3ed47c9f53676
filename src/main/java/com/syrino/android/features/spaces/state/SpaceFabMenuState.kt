/*
 * Immutable snapshot of the space FAB menu, whose defaults describe a hidden menu with no space,
 * no features and no error.
 */
package com.syrino.android.features.spaces.state

import androidx.compose.ui.geometry.Offset
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.data.SelectableFeature

data class SpaceFabMenuState(
    val isVisible: Boolean = false,
    val anchorPosition: Offset = Offset.Zero,
    val space: Tag? = null,
    val availableFeatures: List<SelectableFeature> = emptyList(),
    val error: String? = null
)
