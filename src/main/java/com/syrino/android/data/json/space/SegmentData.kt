/*
 * Holds a segment's JSON data on top of SpaceData and provides a field-by-field copy of both the
 * inherited and its own fields.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.customfields.constants.ResponseType

class SegmentData: SpaceData()
{
  @JvmField
  @SerializedName("custom_field_response_type")
  var responseType: ResponseType? = null
  @JvmField
  @SerializedName("title")
  var title: String = ""
  /**
   * Stays -1 when member_count is missing, unlike OwnableSpaceData, whose count defaults to 0.
   */
  @JvmField
  @SerializedName("member_count")
  var memberCount: Int = -1
  @JvmField
  @SerializedName("avatar_url")
  var avatarURL: String = ""

  /**
   * Builds a new instance and assigns each field in turn. The filter and sort lists go into fresh
   * ArrayLists, so adding or removing entries on the copy leaves the original's lists intact,
   * though the list entries themselves are shared.
   */
  override fun copy(): SegmentData
  {
    return SegmentData().apply {
      id = this@SegmentData.id
      creatorId = this@SegmentData.creatorId
      updatedAt = this@SegmentData.updatedAt
      createdAt = this@SegmentData.createdAt
      lastActivityAt = this@SegmentData.lastActivityAt
      name = this@SegmentData.name
      description = this@SegmentData.description
      location = this@SegmentData.location
      feedFilters = ArrayList(this@SegmentData.feedFilters)
      feedSorts = ArrayList(this@SegmentData.feedSorts)
      defaultSortId = this@SegmentData.defaultSortId
      title = this@SegmentData.title
      memberCount = this@SegmentData.memberCount
      responseType = this@SegmentData.responseType
      avatarURL = this@SegmentData.avatarURL
    }
  }
}
