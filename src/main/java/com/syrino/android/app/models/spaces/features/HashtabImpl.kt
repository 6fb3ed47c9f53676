/*
 * Exposes the hashtab navigation tab of a SolmeBexData as a Hashtab feature. Each getter other
 * than id searches data.navigationTabs for the first HASHTAB tab on every call. As a result,
 * updateData changes name, position and isEnabled at once, while id is fixed when the object is
 * built.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

class HashtabImpl(private var data: SolmeBexData) : Hashtab<SolmeBexData> {
    override fun updateData(data: SolmeBexData) {
        this.data = data
    }

    fun findHashtabTab(): FeatureTabData? {
        return data.navigationTabs.firstOrNull { it.feature == OwnableSpaceFeature.HASHTAB }
    }

    /**
     * Computed once at construction, and -1 when no HASHTAB tab exists; updateData does not change
     * it.
     */
    override val id: Hashtab.HashtabId = Hashtab.HashtabId(findHashtabTab()?.id ?: -1)

    override val name: MNString
        get() {
            return findHashtabTab()?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.hashtab)
        }

    override val parentId: Long
        get() {
            return data.id
        }

    override val position: Int
        get() {
            return findHashtabTab()?.position ?: -1
        }

    override val isEnabled: Boolean
        get() {
            // Needs both the tab and the HASHTAB_MOBILE flag on the current network, so a space
            // with the tab still reports disabled while the flag is off.
            return findHashtabTab() != null && Network.current()
                .isFeatureFlagEnabled(FeatureFlag.HASHTAB_MOBILE)
        }
}
