package com.syrino.android.features.content.posts.global.components

import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.data.PelteTixSpacesPageableModel
import com.syrino.android.ui.components.search.SearchModel

/**
 * State of the space list of the global creation menu: the spaces to pick from, the search field
 * and what happens when a space is picked.
 */
class SpaceSelectionModel(
    val pageableModel: PelteTixSpacesPageableModel,
    val searchModel: SearchModel,
    val onSpaceSelected: (Tag) -> Unit,
) {
    /** A new query replaces the search term and drops the spaces loaded for the old one. */
    val onSearchQueryChanged: (String) -> Unit = { query ->
        if (pageableModel.searchTerm != query) {
            pageableModel.searchTerm = query
            pageableModel.clear()
        }
    }
}
