/*
 * Exposes the DISCOVERY navigation tab of a NetworkData as a Discovery feature, with -1 for id and
 * position when that tab is absent.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

class NetworkDiscoveryImpl(private var data: NetworkData) : Discovery<NetworkData> {

    override fun updateData(data: NetworkData) {
        this.data = data
    }

    /**
     * Set once at construction, so later updateData calls leave it unchanged.
     */
    override val id: Discovery.DiscoveryId =
        Discovery.DiscoveryId(data.navigationTabs.firstOrNull { it.feature == OwnableSpaceFeature.DISCOVERY }?.id ?: -1)

    override val name: MNString
        get() {
            // Looks the tab up by the stored id rather than by feature, so after updateData the
            // name comes from whichever tab carries that original id, falling back to the
            // discovery string.
            return data.navigationTabs.firstOrNull { it.id == id.value }?.displayName?.toMNString()
                ?: MNString.fromStringRes(R.string.discovery)
        }

    override val parentId: Long
        get() {
            return data.id
        }

    override val position: Int
        get() {
            return data.navigationTabs.firstOrNull { it.feature == OwnableSpaceFeature.DISCOVERY }?.position ?: -1
        }

    override val isEnabled: Boolean
        get() {
            return data.navigationTabs.any { it.feature == OwnableSpaceFeature.DISCOVERY }
        }

}
