/*
 * Space-page feature contract with a typed id and a status; EMPTY hands every other Feature member
 * to Feature.EMPTY.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

interface SpacePage<T : Any> : Feature<T>
{
  override val id: SpacePageId
  val status: String
  /**
   * This is an exact, case-sensitive match: any status other than "posted", including EMPTY's
   * blank one, counts as hidden.
   */
  val isHidden: Boolean get() = status != "posted"

  override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = OwnableSpaceFeature.SPACE_PAGE

  class SpacePageId(override val value: Long) : Feature.FeatureId

  object EMPTY : SpacePage<Any>, Feature<Any> by Feature.EMPTY
  {
    override val id: SpacePageId = SpacePageId(-1L)
    override val status: String = ""

    // Returns null rather than SPACE_PAGE, so the placeholder maps to no ownable feature.
    override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = null
  }
}
