/*
 * Holds one OwnableSpace for the see-more tile: it starts as the value from
 * Network.intermediate(true), getSpace reads it and setSpace overwrites it.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ProductListItemSeeMoreModel : BaseComponentModel<ProductListItemSeeMoreModel>() {
  /**
   * Non-null and set at construction, so getSpace returns a space even before any setSpace call.
   */
  private var currentSpace: OwnableSpace = Network.intermediate(true)

  fun getSpace(): OwnableSpace = currentSpace

  // Fluent setter, returns this model for chaining
  fun setSpace(space: OwnableSpace): ProductListItemSeeMoreModel {
    currentSpace = space
    return this
  }
}
