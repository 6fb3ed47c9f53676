/*
 * Identifies a bookmark target by a type string and an id.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.TargetableType

data class BookmarkBody(
    @SerializedName("targetable_type") var targetableType: String,
    @SerializedName("targetable_id") var targetableId: Long)
{
  /**
   * Accepts the TargetableType enum and stores only its value string, so both constructors produce
   * the same JSON shape.
   */
  constructor(targetableType: TargetableType, targetableId: Long) : this(targetableType.value, targetableId)
}
