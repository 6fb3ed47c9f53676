/*
 * Describes the closing of a marketing banner as an analytics event, with the banner id as the
 * object id and a name built from the CLOSE action. Each time the log body is read, it writes the
 * context space id and whether the dismissal was permanent into the event properties.
 */
package com.syrino.android.app.analytics.marketingbanner

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.AnalyticEventModel
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody

class ClosedMarketingBannerAnalyticsEventModel(
    bannerId: Int,
    private val contextSpaceId: Long,
    private val isPermanent: Boolean
) : AnalyticEventModel() {
    override val action = Action.CLOSE
    /**
     * The name joins the past-tense form of CLOSE with the fixed word marketing_banner.
     */
    override val eventName = "${action.pastTenseAction} marketing_banner"
    override val objectType = ObjectType.MARKETING_BANNER
    override val objectId = bannerId.toString()

    override val eventLogBody: EventLogBody
        get() = super.eventLogBody.apply {
            event?.properties?.apply {
                // The labelled this is needed: inside apply, a plain contextSpaceId resolves to
                // the properties receiver, so the field would be assigned to itself.
                this.contextSpaceId = this@ClosedMarketingBannerAnalyticsEventModel.contextSpaceId
            }
            event?.properties?.apply {
                // The same labelling applies here, so the model's isPermanent value is copied into
                // permanentlyDismissed.
                this.permanentlyDismissed = this@ClosedMarketingBannerAnalyticsEventModel.isPermanent
            }
        }

    companion object
}
