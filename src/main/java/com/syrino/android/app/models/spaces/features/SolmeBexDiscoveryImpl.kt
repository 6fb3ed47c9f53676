/*
 * Exposes a space's discovery feature from its SolmeBexData, taking name, position and enablement
 * from the DISCOVERY navigation tab on every read. A missing tab gives the default discovery name,
 * position -1 and a disabled feature.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

class SolmeBexDiscoveryImpl(private var data : SolmeBexData) : Discovery<SolmeBexData>
{
    /**
     * Computed once at construction, so unlike the other members it is not refreshed by
     * updateData; -1 without a discovery tab.
     */
    override val id : Discovery.DiscoveryId = Discovery.DiscoveryId(findDiscoveryTab()?.id ?: -1L)

    fun findDiscoveryTab() : FeatureTabData? = data.navigationTabs.find { it.feature == OwnableSpaceFeature.DISCOVERY }

    override val name : MNString
        get() = findDiscoveryTab()?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.discovery)

    override val parentId : Long
        get() = data.id

    override val position : Int get() =
        findDiscoveryTab()?.position ?: -1

    override val isEnabled : Boolean get() =
        findDiscoveryTab() != null

    /**
     * Update methods
     */

    override fun updateData(data: SolmeBexData) {
        this.data = data
    }
}
