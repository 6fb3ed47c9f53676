/*
 * Builds a click event aimed at a space, with the livespace id as its target id, and writes the
 * current network id into the properties each time the log body is read.
 */
package com.syrino.android.app.analytics.live

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.models.spaces.api.Network

class ClickSpaceLivestreamPreviewEventModel(
    livespaceId: Long,
    clickEvent: ClickEvent
) : ClickAnalyticsEventModel(
    event = clickEvent,
    targetEntity = ObjectType.SPACE,
    targetEntityId = livespaceId.toString()
) {
    override val eventLogBody: EventLogBody
        get() {
            return super.eventLogBody.apply {
                // The network is looked up on each read, not at construction; if any link in the
                // event, properties or propertiesObject chain is null, the id is left unset.
                this.event?.properties?.propertiesObject?.networkId = Network.current().id
            }
        }
}
