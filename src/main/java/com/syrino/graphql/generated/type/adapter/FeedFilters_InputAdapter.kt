/*
 * Writes a FeedFilters input object as JSON for a GraphQL request. Only the write direction works,
 * since reading throws. Each field is an Optional. An Absent field is skipped, so its key never
 * appears. A Present field writes its name and then its value, which may itself be null. Keys come
 * out in the order of the checks below.
 */
package com.syrino.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.syrino.graphql.generated.type.FeedFilters

public object FeedFilters_InputAdapter : Adapter<FeedFilters> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FeedFilters {
    // Any call fails with IllegalStateException, because reading this type back would mean an
    // input type was used in an output position.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedFilters,
  ) {
    // The name has to be written before the value, and no beginObject is called here, so the
    // caller must already have opened the object.
    if (value.byHosts is Optional.Present) {
      writer.name("byHosts")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.byHosts)
    }
    if (value.filterTagIds is Optional.Present) {
      writer.name("filterTagIds")
      // present() unwraps the Optional, nullable() lets Present(null) write null, and list()
      // writes an array. For example, Present(listOf("a","b")) writes ["a","b"].
      StringAdapter.list().nullable().present()
        .toJson(writer, customScalarAdapters, value.filterTagIds)
    }
    if (value.mine is Optional.Present) {
      writer.name("mine")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.mine)
    }
    if (value.nearMe is Optional.Present) {
      writer.name("nearMe")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.nearMe)
    }
    if (value.personalized is Optional.Present) {
      writer.name("personalized")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.personalized)
    }
    if (value.postTypes is Optional.Present) {
      writer.name("postTypes")
      StringAdapter.list().nullable().present()
        .toJson(writer, customScalarAdapters, value.postTypes)
    }
    if (value.promptTypes is Optional.Present) {
      writer.name("promptTypes")
      StringAdapter.list().nullable().present()
        .toJson(writer, customScalarAdapters, value.promptTypes)
    }
    if (value.skipIntroductions is Optional.Present) {
      writer.name("skipIntroductions")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.skipIntroductions)
    }
    if (value.sortBy is Optional.Present) {
      writer.name("sortBy")
      // The sort order goes through FeedSortOrder_ResponseAdapter, wrapped the same way as the
      // other fields.
      FeedSortOrder_ResponseAdapter.nullable().present()
        .toJson(writer, customScalarAdapters, value.sortBy)
    }
    if (value.unanswered is Optional.Present) {
      writer.name("unanswered")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.unanswered)
    }
  }
}
