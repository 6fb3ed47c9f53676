/*
 * Member-list feature contract that adds only a typed MemberListId and the MEMBER_LIST mapping.
 * EMPTY uses id -1, delegates the rest to Feature.EMPTY and maps to null.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

interface MemberList<T : Any> : Feature<T>
{
  override val id: MemberListId

  override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = OwnableSpaceFeature.MEMBER_LIST

  class MemberListId(override val value: Long) : Feature.FeatureId

  object EMPTY : MemberList<Any>, Feature<Any> by Feature.EMPTY
  {
    override val id: MemberListId = MemberListId(-1L)

    override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = null
  }
}
