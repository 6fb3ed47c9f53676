/*
 * Pairs a selectable feature with an integer icon resource for list display.
 */
package feature.selection.ui

import com.syrino.android.features.content.posts.global.data.SelectableFeature

data class FeatureListItem(
    val feature: SelectableFeature,
    val iconRes: Int
)
