/*
 * Defines the discovery space feature, keyed by DiscoveryId and mapped to
 * OwnableSpaceFeature.DISCOVERY. Its EMPTY null object takes Feature members from Feature.EMPTY,
 * uses id -1 and maps to no ownable feature.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

interface Discovery<T : Any> : Feature<T> {
    override val id: DiscoveryId

    class DiscoveryId(override val value: Long) : Feature.FeatureId

    override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = OwnableSpaceFeature.DISCOVERY

    object EMPTY : Discovery<Any>, Feature<Any> by Feature.EMPTY {
        override val id: DiscoveryId = DiscoveryId(-1)

        override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = null
    }
}
