/*
 * Converts the user fragment between JSON and UserCore. Reading walks the object's fields by name,
 * keeps each known value in a local, and builds UserCore once the loop ends. Writing emits all six
 * fields in a fixed order.
 */
package com.syrino.graphql.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

public object UserCoreImpl_ResponseAdapter {
  public object UserCore : Adapter<com.syrino.graphql.generated.fragment.UserCore> {
    /**
     * Order matters: selectName returns a position in this list and each branch of the when in
     * fromJson is tied to that position, so reordering entries sends values to the wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id",
        "resourceId",
        "name",
        "firstName",
        "lastName",
        "avatarUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrino.graphql.generated.fragment.UserCore {
      // Locals start as null, so a field absent from the JSON stays null, and for the four
      // optional fields that null goes straight into the result.
      var id: String? = null
      var resourceId: String? = null
      var name: String? = null
      var firstName: String? = null
      var lastName: String? = null
      var avatarUrl: String? = null
      while (true) {
        // Any result other than 0 to 5 ends the loop, so fields may arrive in any order, and a
        // repeated name overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> resourceId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> avatarUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id and resourceId fall back to missingField, which throws; for example
      // {"id":"u1","name":null} yields no UserCore because resourceId was never set.
      return com.syrino.graphql.generated.fragment.UserCore(
        id = id ?: missingField(reader, "id"),
        resourceId = resourceId ?: missingField(reader, "resourceId"),
        name = name,
        firstName = firstName,
        lastName = lastName,
        avatarUrl = avatarUrl
      )
    }

    /**
     * Writes only name/value pairs and no object braces, so the caller must open the enclosing
     * JSON object before this call and close it after; null optional fields are written as JSON
     * null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.syrino.graphql.generated.fragment.UserCore,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("resourceId")
      StringAdapter.toJson(writer, customScalarAdapters, value.resourceId)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("firstName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("avatarUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.avatarUrl)
    }
  }
}
