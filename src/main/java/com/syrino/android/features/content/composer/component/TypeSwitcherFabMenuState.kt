/*
 * Immutable state for a floating menu anchored to an on-screen rectangle: its visibility, anchor
 * offset and size, the selected feature and the features offered.
 */
package com.syrino.android.features.content.composer.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import com.syrino.android.features.content.posts.global.data.SelectableFeature

data class TypeSwitcherFabMenuState(
    val isVisible: Boolean = false,
    val anchorPosition: Offset = Offset.Zero,
    val anchorSize: Size = Size.Zero,
    val currentFeature: SelectableFeature = SelectableFeature.QUESTION,
    val availableFeatures: List<SelectableFeature> = emptyList(),
)
