/*
 * Converts FeedSortOrder to and from JSON as its raw string. Reading takes the next string and
 * maps it through safeValueOf, and writing emits the value's rawValue, so the two directions use
 * the same text.
 */
package com.syrino.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.syrino.graphql.generated.type.FeedSortOrder

public object FeedSortOrder_ResponseAdapter : Adapter<FeedSortOrder> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedSortOrder {
    // The !! throws if the JSON value is null.
    val rawValue = reader.nextString()!!
    return FeedSortOrder.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FeedSortOrder,
  ) {
    writer.value(value.rawValue)
  }
}
