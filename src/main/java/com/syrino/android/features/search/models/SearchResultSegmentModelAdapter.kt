package com.syrino.android.features.search.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultSegmentModelAdapter : BaseComponentModel<SearchResultSegmentModelAdapter>() {
    /**
     * Backed by Compose state, so reads during composition recompose when it changes; null until a
     * segment is assigned.
     */
    var segment: Segment? by mutableStateOf(null)

    // Name of the custom field shown for the segment, supplied separately by the caller.
    var customFieldName: String by mutableStateOf(String.empty())
}
