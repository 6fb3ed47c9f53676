/*
 * Logs the marketing banner's analytics, and each call builds one event model and logs it at once.
 * View and click share the private model below, which carries the banner id and the space the
 * banner is shown in. Close uses its own model, which also takes whether the close is permanent.
 */
package com.syrino.android.app.analytics.marketingbanner

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.AnalyticEventModel
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody

/**
 * The analytics events of the marketing banner: shown, clicked and closed, each for the space the
 * banner is shown in.
 */
object MarketingBannerAnalytics {
    fun trackView(bannerId: Int, contextSpaceId: Long) {
        BannerEventModel(Action.VIEW, bannerId, contextSpaceId).logEvent()
    }

    fun trackClick(bannerId: Int, contextSpaceId: Long) {
        BannerEventModel(Action.CLICK, bannerId, contextSpaceId).logEvent()
    }

    fun trackClose(bannerId: Int, contextSpaceId: Long, isPermanent: Boolean) {
        ClosedMarketingBannerAnalyticsEventModel(bannerId, contextSpaceId, isPermanent).logEvent()
    }

    private class BannerEventModel(
        override val action: Action,
        bannerId: Int,
        private val contextSpaceId: Long
    ) : AnalyticEventModel() {
        /**
         * The action's past tense leads the name, so a view and a click give two different event
         * names for the same banner.
         */
        override val eventName = "${action.pastTenseAction} marketing_banner"
        override val objectType = ObjectType.MARKETING_BANNER
        override val objectId = bannerId.toString()

        override val eventLogBody: EventLogBody
            get() = super.eventLogBody.apply {
                // The space id goes onto the body the base class built; if that body has no event
                // or no properties, it stays without the id.
                event?.properties?.contextSpaceId = contextSpaceId
            }
    }
}
