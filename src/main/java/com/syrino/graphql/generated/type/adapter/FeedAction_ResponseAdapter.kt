/*
 * Converts FeedAction to and from JSON as its raw string. Reading takes the next string and maps
 * it through safeValueOf, and writing emits the value's rawValue, so the two directions use the
 * same text.
 */
package com.syrino.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.syrino.graphql.generated.type.FeedAction

public object FeedAction_ResponseAdapter : Adapter<FeedAction> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedAction {
    // The !! throws if the JSON value is null.
    val rawValue = reader.nextString()!!
    return FeedAction.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FeedAction,
  ) {
    writer.value(value.rawValue)
  }
}
