/*
 * Reads and writes SpaceCore as flat JSON fields. fromJson matches each incoming name against
 * RESPONSE_NAMES, keeps the last value seen for each, and then requires all three; toJson writes
 * them back in list order. Both work on fields of an object the caller already has open. That lets
 * FeedPostItemCore's Space adapter rewind its buffered object and call this adapter after reading
 * __typename.
 */
package com.syrino.graphql.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

public object SpaceCoreImpl_ResponseAdapter {
  public object SpaceCore : Adapter<com.syrino.graphql.generated.fragment.SpaceCore> {
    /**
     * Indices 0, 1 and 2 map to the when branches; for example, discoverable is read by branch 2.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "resourceId",
      "discoverable"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrino.graphql.generated.fragment.SpaceCore {
      var _id: String? = null
      var _resourceId: String? = null
      var _discoverable: Boolean? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _resourceId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _discoverable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // All three fields are required. Arguments are evaluated in order, so missingField throws
      // for the first absent one, checking id, then resourceId, then discoverable.
      return com.syrino.graphql.generated.fragment.SpaceCore(
        id = _id ?: missingField(reader, "id"),
        resourceId = _resourceId ?: missingField(reader, "resourceId"),
        discoverable = _discoverable ?: missingField(reader, "discoverable")
      )
    }

    /**
     * Writes no object brackets, so these fields merge into whatever object the caller has open,
     * such as the one that already holds __typename in Space.toJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrino.graphql.generated.fragment.SpaceCore,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("resourceId")
      StringAdapter.toJson(writer, customScalarAdapters, value.resourceId)

      writer.name("discoverable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.discoverable)
    }
  }
}
