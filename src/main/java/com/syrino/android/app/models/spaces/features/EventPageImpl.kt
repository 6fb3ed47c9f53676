/*
 * Exposes a space's event page feature from its SolmeBexData: id and status come from the data's
 * eventPage, while name, position and enablement come from the EVENT_PAGE navigation tab. A
 * missing tab gives the default name and position -1. Every value is read on access, so updateData
 * changes them all.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

class EventPageImpl(private var data : SolmeBexData) : EventPage<SolmeBexData>
{
    override val id : EventPage.EventPageId get() = EventPage.EventPageId(data.eventPage.id)

    fun findEventPageTab() : FeatureTabData? = data.navigationTabs.find { it.feature == OwnableSpaceFeature.EVENT_PAGE }

    override val name : MNString get() =
        findEventPageTab()?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.navigation_event_page)

    override val parentId : Long
        get() = data.id

    override val position : Int get() =
        findEventPageTab()?.position ?: -1

    /**
     * Needs both the tab and a page that is not hidden.
     */
    override val isEnabled : Boolean get() =
        findEventPageTab() != null && !isHidden

    override val status : String
        get() = data.eventPage.status

    override fun updateData(data: SolmeBexData) {
        this.data = data
    }
}
