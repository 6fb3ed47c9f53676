/*
 * A Gson adapter for PostData that picks the concrete class from the "type" field, both when
 * reading and when writing: "event" and "event_page" map to EventData, and any other value to
 * plain PostData. Each branch uses a fresh Gson instead of the given context, so this adapter is
 * not called again on the same object.
 */
package com.syrino.android.presenters.network

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.PostData
import java.lang.reflect.Type

class PostDataSerializer : JsonSerializer<PostData>, JsonDeserializer<PostData> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): PostData {
        if (json == null) return PostData()
        // If "type" is missing, get returns null and asString throws; a JSON value that is not an
        // object fails in asJsonObject.
        return if (json.asJsonObject.get("type").asString == "event") {
            Gson().fromJson(json.asJsonObject, EventData::class.java)
        } else if (json.asJsonObject.get("type").asString == "event_page") {
            Gson().fromJson(json.asJsonObject, EventData::class.java)
        } else {
            Gson().fromJson(json.asJsonObject, PostData::class.java)
        }
    }

    override fun serialize(src: PostData?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // A null source is written as a default PostData instead of JSON null, matching
        // deserialize, which turns a null element into PostData().
        if (src == null) return Gson().toJsonTree(PostData())
        return if (src.type == "event") {
            Gson().toJsonTree(src, EventData::class.java)
        } else if (src.type == "event_page") {
            Gson().toJsonTree(src, EventData::class.java)
        } else {
            Gson().toJsonTree(src)
        }
    }
}
