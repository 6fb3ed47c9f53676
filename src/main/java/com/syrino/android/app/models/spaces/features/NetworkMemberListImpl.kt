/*
 * Exposes a network's member list tab through the MemberList contract, reading name, parentId,
 * isEnabled and position from whatever data updateData last supplied.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

class NetworkMemberListImpl(
  private var data: NetworkData
) : MemberList<NetworkData> {
  /**
   * Computed once, so a later updateData does not change it; name then searches the new tabs for
   * this same id and falls back to the localized members title if none matches.
   */
  override val id: MemberList.MemberListId =
    MemberList.MemberListId(data.navigationTabs.find { it.feature == OwnableSpaceFeature.MEMBER_LIST }?.id
        ?: -1L)

  override fun updateData(data: NetworkData) {
    this.data = data
  }

  override val name: MNString get() {
    return data.navigationTabs.find { it.id == id.value }?.displayName?.toMNString()
        ?: MNString.fromStringRes(R.string.network_members_title)
  }

  override val parentId: Long get() {
    return data.id
  }

  override val isEnabled: Boolean get() {
    return data.navigationTabs.any { it.feature == OwnableSpaceFeature.MEMBER_LIST }
  }

  override val position: Int get() {
    return data.navigationTabs.find { it.feature == OwnableSpaceFeature.MEMBER_LIST }?.position
        ?: -1
  }
}
