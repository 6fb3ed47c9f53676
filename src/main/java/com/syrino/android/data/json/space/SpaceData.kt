/*
 * Holds the fields that every space type shares. Gson fills them in a concrete subclass, because
 * this class is abstract. A space that still has the default id counts as empty, and copy makes a
 * separate instance by serializing and parsing again.
 */
package com.syrino.android.data.json.space

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.theme.data.ThemeData

/**
 * Fields every kind of space shares (network, SolmeBex, segment, live space).
 */
abstract class SpaceData : JsonData()
{
  @JvmField
  @SerializedName("id")
  var id: Long = DEFAULT_LONG
  @JvmField
  @SerializedName("creator_id")
  var creatorId: Long = DEFAULT_LONG
  @JvmField
  @SerializedName("updated_at")
  var updatedAt: String = ""
  @JvmField
  @SerializedName("created_at")
  var createdAt: String = ""
  @JvmField
  @SerializedName("last_activity_at")
  var lastActivityAt: String = ""
  @JvmField
  @SerializedName("name")
  var name: String = ""
  @JvmField
  @SerializedName("description")
  var description: String = ""
  @JvmField
  @SerializedName("location")
  var location: String = ""
  @JvmField
  @SerializedName("feed_filters")
  var feedFilters: List<FeedQueryEntryData> = ArrayList()
  @JvmField
  @SerializedName("feed_sorts")
  var feedSorts: List<FeedQueryEntryData> = ArrayList()
  @JvmField
  @SerializedName("default_sort_id")
  var defaultSortId: String = ""
  @JvmField
  @SerializedName("theme")
  var theme: ThemeData = ThemeData()

  /**
   * DEFAULT_LONG marks a space whose id never came from the server.
   */
  override fun isEmpty(): Boolean = id == DEFAULT_LONG

  /** A deep copy made by a JSON round trip; subclasses may copy field by field instead. */
  open fun copy(): SpaceData
  {
    // The round trip uses javaClass, the runtime subclass, so the copy keeps its concrete type and
    // subclass fields. A field that Gson does not serialize is not carried over.
    val gson = Gson()
    return gson.fromJson(gson.toJson(this), javaClass)
  }
}
