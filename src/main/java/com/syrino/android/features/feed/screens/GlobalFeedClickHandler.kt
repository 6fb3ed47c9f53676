/*
 * Handles a tap on a global feed gutter icon, with actionType choosing what happens. Type 0 opens
 * the filter editor, and any other value logs an invite click and starts an invite. The
 * IconGutterModel argument is never read.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

class GlobalFeedClickHandler(val fragment: GlobalFeedFragment, val actionType: Int) : (IconGutterModel) -> Unit {

    override fun invoke(gutterRight: IconGutterModel) {
        when(actionType) {
            0 -> {
                (fragment.feedModel.query as? SpaceFeedQuery)?.let {
                    fragment.launchFeedFilterEditor(it.filter.copy()!!)
                }
            }
            else -> {
                LegacyAnalytics.sendEvent("clicked invite icon on mightybar menu", "click", "button", String.empty(), fragment.primarySpaceContext.id)
                ExternalServiceHelper.invite(fragment.primarySpaceContext, RxUtil.getEmptyAction())
            }
        }
    }
}
