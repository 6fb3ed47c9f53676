package com.syrino.android.features.content.posts.global.components

import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.data.SelectableFeature

/**
 * State of the "what to create" list of the global creation menu, for the space picked before.
 */
class FeatureSelectionModel(
    val selectedFeature: Tag,
    val onFeatureSelected: (SelectableFeature) -> Unit,
    val onCancel: () -> Any?,
) {
    val features: List<SelectableFeature> = SelectableFeature.entries
}
