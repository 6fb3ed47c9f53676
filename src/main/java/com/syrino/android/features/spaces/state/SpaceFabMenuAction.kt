/*
 * Actions the space FAB menu reacts to: showing it for a space at a position, hiding it, the
 * outcome of loading features, and picking a feature.
 */
package com.syrino.android.features.spaces.state

import androidx.compose.ui.geometry.Offset
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.data.SelectableFeature

sealed class SpaceFabMenuAction {
    /**
     * Carries the space whose features populate the menu and the FAB's on-screen offset used to
     * anchor it.
     */
    data class Show(
        val space: Tag,
        val fabPosition: Offset
    ) : SpaceFabMenuAction()

    data object Hide : SpaceFabMenuAction()

    data class LoadFeaturesSuccess(
        val features: List<SelectableFeature>
    ) : SpaceFabMenuAction()

    data class LoadFeaturesError(
        val message: String
    ) : SpaceFabMenuAction()

    data class FeatureSelected(
        val feature: SelectableFeature,
    ) : SpaceFabMenuAction()
}
