/*
 * Supplies a value to a contextual feed fragment, chosen by the case index given at construction.
 * Index 0 returns the "secondary_space" argument, or NonOwnableSpace.EMPTY when it is absent.
 * Other indexes open the filter editor for space queries.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.features.feed.query.SpaceFeedQuery

class FeedSecondarySpaceProvider(
    private val fragment: ContextualFeedFragment,
    private val caseIndex: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> fragment.getArgumentSafe<NonOwnableSpace>("secondary_space", NonOwnableSpace.EMPTY)
            else -> {
                val query = fragment.feedModel.query
                if (query is SpaceFeedQuery) {
                    fragment.launchFeedFilterEditor(query.filter.copy())
                }
                // The editor branch returns Unit so that the function still yields a value of type
                // Any.
                Unit
            }
        }
    }
}
