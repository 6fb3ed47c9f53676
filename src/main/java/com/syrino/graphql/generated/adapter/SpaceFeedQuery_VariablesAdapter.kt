/*
 * Writes SpaceFeedQuery's variables as JSON fields: spaceId always, and first, after and filters
 * only when they are Optional.Present, so an absent value leaves its key out of the request
 * entirely.
 */
package com.syrino.graphql.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.syrino.graphql.generated.SpaceFeedQuery
import com.syrino.graphql.generated.type.adapter.FeedFilters_InputAdapter

public object SpaceFeedQuery_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: SpaceFeedQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    writer.name("spaceId")
    StringAdapter.toJson(writer, customScalarAdapters, value.spaceId)
    // present() unwraps the Optional; Present(null) still writes the key with a JSON null, which
    // differs from omitting it.
    if (value.first is Optional.Present) {
      writer.name("first")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.first)
    }
    if (value.after is Optional.Present) {
      writer.name("after")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.after)
    }
    if (value.filters is Optional.Present) {
      writer.name("filters")
      // filters passes through obj, nullable and present wrappers, so a present null writes null
      // without calling the input adapter.
      FeedFilters_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.filters)
    }
  }
}
