/*
 * Applies the sort, filter and save actions of the feed query screen to the state of the
 * FeedQueryFragment, with kind choosing the action. The sort and filter branches only edit
 * fragment.filter and refresh the floating badge. The filter branch also sets hasPendingChanges,
 * which the save branch reads to choose between persisting the filter entries for the space and
 * only re-sorting the loaded query. Save always ends by going back.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel

import java.io.Serializable

/**
 * Callbacks of [FeedQueryFragment]; [kind] selects the sort picker (0), the save action (1)
 * or the filter picker (any other value).
 */
class FeedQueryCallback(
    @JvmField val fragment: FeedQueryFragment,
    @JvmField val kind: Int,
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> {
                value as CheckboxGroup
                // With no box selected the current sort is kept. A selected box whose tag is null
                // still passes null to setSort.
                if (value.hasSelection()) {
                    val filter = fragment.filter
                    val backingData = (value.selectedCheckbox.model as CheckBoxModel).dataTag as FeedQueryEntryData?
                    filter.setSort(backingData)
                }

                // The badge is refreshed even when nothing was selected.
                fragment.updateFloatingBadge()
            }
            1 -> {
                val sortPicker = fragment.instanceLazy.value
                value as TextGutterModel
                // Only the filter branch sets this flag, so a save after only a sort change takes
                // the else path and does not call Feed.updateSpaceFeedFilter.
                if (fragment.hasPendingChanges) {
                    val sortQuery = sortPicker.query
                    if (sortQuery is SpaceFeedQuery) {
                        sortQuery.updateSort(fragment.filter.sort)
                    }

                    val s = fragment.space.id
                    // When the query is not a SpaceFeedQuery, -1 is sent as the secondary space
                    // id.
                    val spaceID = (sortPicker.query as? SpaceFeedQuery)?.secondarySpaceId ?: -1L
                    Feed.updateSpaceFeedFilter(s, spaceID, fragment.filter.getFeedQueryEntries())
                } else {
                    val sortQuery = sortPicker.query
                    val sort = fragment.filter.sort
                    if (sortQuery is SpaceFeedQuery) {
                        sortQuery.updateSort(sort)
                        // Pending cards are cleared and the collection marked stale only for a
                        // SpaceFeedQuery, so other queries are left untouched.
                        sortPicker.clearPendingCards()
                        sortPicker.signalCollectionStale()
                    }
                }
                // This runs on both paths, so save leaves the screen whether or not anything
                // changed.
                FragmentNavigator.handleBackPressed()
            }
            else -> {
                value as CheckboxGroup
                for (checkBox in value.allCheckboxes) {
                    val model = checkBox.model as CheckBoxModel
                    // Boxes without a FeedQueryEntryData tag are skipped. Checked boxes are added
                    // and unchecked ones removed by id, so the filter matches the whole group
                    // after each call.
                    val feedQueryEntryData = model.dataTag as FeedQueryEntryData?
                    if (feedQueryEntryData != null) {
                        if (model.isChecked) {
                            fragment.filter.addFilter(feedQueryEntryData)
                        } else {
                            fragment.filter.removeFilter(feedQueryEntryData.id)
                        }
                    }
                }
                fragment.updateFloatingBadge()
                if (!fragment.hasPendingChanges) {
                    fragment.hasPendingChanges = true
                }
            }
        }
    }
}
