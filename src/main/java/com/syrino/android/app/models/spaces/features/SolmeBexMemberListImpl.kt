/*
 * Exposes the member list navigation tab of a SolmeBexData as a MemberList feature. Name, position
 * and isEnabled search data.navigationTabs for the first MEMBER_LIST tab on every call, so they
 * follow updateData, but id is taken once when the object is built.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

class SolmeBexMemberListImpl(private var data: SolmeBexData) : MemberList<SolmeBexData> {
    override fun updateData(data: SolmeBexData) {
        this.data = data
    }

    fun findMemberListTab(): FeatureTabData? {
        return data.navigationTabs.firstOrNull { it.feature == OwnableSpaceFeature.MEMBER_LIST }
    }

    /**
     * -1 when the SolmeBexData has no MEMBER_LIST tab at construction.
     */
    override val id: MemberList.MemberListId = MemberList.MemberListId(findMemberListTab()?.id ?: -1)

    override val name: MNString
        get() {
            return findMemberListTab()?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.members)
        }

    override val parentId: Long
        get() {
            return data.id
        }

    override val position: Int
        get() {
            // -1 marks a missing tab, matching the fallback used for id.
            return findMemberListTab()?.position ?: -1
        }

    override val isEnabled: Boolean
        get() {
            return findMemberListTab() != null
        }
}
