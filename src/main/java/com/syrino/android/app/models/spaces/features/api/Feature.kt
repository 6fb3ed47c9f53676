/*
 * Defines the base contract every space feature implements: identity, display name, owning parent
 * id, position and enabled flag, plus updateData to push new typed data in and a mapping to an
 * OwnableSpaceFeature. Each subtype's EMPTY object delegates to Feature.EMPTY, so it shares these
 * -1 ids and position.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

interface Feature<T : Any> : Serializable
{
  val id: FeatureId
  val name: MNString
  val parentId: Long
  val position: Int
  val isEnabled: Boolean

  fun refreshParent(
    handler: SubscriptionHandler,
    onSuccess: MNAction = MNAction { },
    onError: MNConsumer<CommandError> = MNConsumer { },
  )
  {
    // Looks up SolmeBex by parentId and forwards the handler and both callbacks unchanged. When
    // callers omit the callbacks, no-op ones are passed.
    SolmeBex.get(parentId).refresh(handler, onSuccess, onError)
  }

  fun toOwnableSpaceFeature(): OwnableSpaceFeature?

  fun updateData(data: T)

  interface FeatureId
  {
    val value: Long

    object EMPTY : FeatureId
    {
      override val value: Long get() = -1L
    }
  }

  object EMPTY : Feature<Any>
  {
    override val isEnabled: Boolean = false
    override val id: FeatureId = FeatureId.EMPTY
    override val parentId: Long = -1L
    override val position: Int = -1
    override val name: MNString = MNString.EMPTY

    override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = null

    /**
     * Ignores the data, so EMPTY never changes state.
     */
    override fun updateData(data: Any)
    {
    }
  }
}
