/*
 * Builds a START_LIVESTREAM click event that targets a post by its id, and adds the given channel
 * string to the event properties each time the log body is built.
 */
package com.syrino.android.app.analytics.live

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody

class ClickStartLivestreamEventModel(
    postId: Long,
    private val channel: String
) : ClickAnalyticsEventModel(ClickEvent.START_LIVESTREAM, targetEntity = ObjectType.POST, targetEntityId = postId.toString()) {

    override val eventLogBody: EventLogBody
        get() {
            return super.eventLogBody.apply {
                // A null event, properties or propertiesObject leaves the channel unset rather
                // than failing.
                this.event?.properties?.propertiesObject?.channel = channel
            }
        }
}
