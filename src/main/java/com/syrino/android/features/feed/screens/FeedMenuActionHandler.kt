/*
 * Handles a tap on an icon-gutter menu entry for a contextual feed, and the case index fixed at
 * construction decides what the tap does. Index 0 opens the feed filter editor with a copy of the
 * current space query's filter. Any other index logs an analytics event and starts an invite for
 * the fragment's primary space context.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

class FeedMenuActionHandler(
    private val fragment: ContextualFeedFragment,
    private val caseIndex: Int,
) : (IconGutterModel) -> Unit {

    override fun invoke(model: IconGutterModel) {
        when (caseIndex) {
            0 -> {
                val query = fragment.feedModel.query
                // Feeds whose query is not a SpaceFeedQuery get no editor, so the tap does
                // nothing.
                if (query is SpaceFeedQuery) {
                    fragment.launchFeedFilterEditor(query.filter.copy())
                }
            }
            else -> {
                LegacyAnalytics.sendEvent("clicked invite icon on mightybar menu", "click", "button", String.empty(), fragment.primarySpaceContext.id)
                ExternalServiceHelper.invite(fragment.primarySpaceContext, RxUtil.getEmptyAction())
            }
        }
    }
}
