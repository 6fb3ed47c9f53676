/*
 * Holds one SegmentData for a search result item. It starts as a default-constructed SegmentData,
 * so the field is never null before a caller assigns one.
 */
package com.syrino.android.features.search.models

import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

@Deprecated("This component is deprecated. Please use the SearchResultSegmentComponentModel instead.")
class LegacySearchResultSegmentModel : BaseComponentModel<LegacySearchResultSegmentModel>() {
    var segmentData: SegmentData = SegmentData()
}
