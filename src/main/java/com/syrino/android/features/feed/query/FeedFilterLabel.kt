/*
 * Builds the text of the feed filter button from a SpaceFeedFilter. It collects the names of the
 * selected entries, plus the sort's name when the sort isn't the default, and condenses them into
 * one label.
 */
package com.syrino.android.features.feed.query

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication

fun computeFeedFilterLabel(filter: SpaceFeedFilter?): String {
    if (filter == null) return MNString.fromStringRes(R.string.mb_filter_button_none_applied).get(MBApplication.context)

    val selectedFilterNames = mutableListOf<String>()

    filter.feedQueryEntries.forEach { selectedFilterNames.add(it.name) }
    if (!filter.isDefaultSort()) {
        filter.sort?.name?.let { selectedFilterNames.add(it) }
    }

    // Entries A and B with custom sort C give [A, B, C], so the multiple-applied string receives
    // "A" and "2".
    return when {
        selectedFilterNames.isEmpty() -> MNString.fromStringRes(R.string.mb_filter_button_none_applied).get(MBApplication.context)
        selectedFilterNames.size == 1 -> selectedFilterNames.first()
        else -> MNString.fromStringRes(R.string.mb_filter_button_multiple_applied, selectedFilterNames.first(), (selectedFilterNames.size - 1).toString()).get(MBApplication.context)
    }
}
