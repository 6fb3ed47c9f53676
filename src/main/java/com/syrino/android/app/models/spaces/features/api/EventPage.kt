/*
 * Event-page feature contract with a typed id and a status; EMPTY hands every other Feature member
 * to Feature.EMPTY.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

interface EventPage<T : Any> : Feature<T>
{
  override val id: EventPageId
  val status: String
  /**
   * This is an exact, case-sensitive match: any status other than "posted", including EMPTY's
   * blank one, counts as hidden.
   */
  val isHidden: Boolean get() = status != "posted"

  override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = OwnableSpaceFeature.EVENT_PAGE

  class EventPageId(override val value: Long) : Feature.FeatureId

  object EMPTY : EventPage<Any>, Feature<Any> by Feature.EMPTY
  {
    override val id: EventPageId = EventPageId(-1L)
    override val status: String = ""

    override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = null
  }
}
