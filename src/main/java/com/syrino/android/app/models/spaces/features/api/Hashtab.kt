/*
 * Hashtab feature contract that adds only a typed HashtabId and the HASHTAB mapping. EMPTY uses id
 * -1, delegates the rest to Feature.EMPTY and maps to null.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

interface Hashtab<T : Any> : Feature<T>
{
  override val id: HashtabId

  override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = OwnableSpaceFeature.HASHTAB

  class HashtabId(override val value: Long) : Feature.FeatureId

  object EMPTY : Hashtab<Any>, Feature<Any> by Feature.EMPTY
  {
    override val id: HashtabId = HashtabId(-1L)

    override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = null
  }
}
