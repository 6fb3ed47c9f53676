/*
 * Converts app data to and from JSON through one shared Gson instance, so every method uses the
 * same Uri, PostData, callback and FileInfo handling. Deserializers fall back to an empty map or
 * default object when Gson returns null, which it does for null or empty input. Most serializers
 * hand their argument straight to Gson, so a null argument becomes the text "null". Only
 * deserializeInto and toDebugString catch parse or serialization failures; the other methods let
 * Gson exceptions reach the caller.
 */
package com.syrino.android.presenters.utils

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNActionInstanceCreator
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNBiConsumerInstanceCreator
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNConsumerInstanceCreator
import com.syrino.android.app.callbacks.MNQuadConsumer
import com.syrino.android.app.callbacks.MNQuadConsumerInstanceCreator
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.callbacks.MNTriConsumerInstanceCreator
import com.syrino.android.data.json.ErrorData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.json.body.TrackingModuleBody
import com.syrino.android.data.json.body.TypingEventBody
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.web3.connection.model.SiweMessage
import com.syrino.android.models.utils.FixedSizeHashMap
import com.syrino.android.presenters.network.FileInfoInstanceCreator
import com.syrino.android.presenters.network.PostDataSerializer
import org.apache.commons.lang3.builder.ToStringBuilder
import timber.log.Timber
import java.lang.reflect.Type

object JsonConverter
{
    // The Uri adapter is registered for the type hierarchy, so concrete Uri subclasses also use
    // it. The other adapters are bound to their exact class only.
    private val sGson: Gson = GsonBuilder()
            .registerTypeHierarchyAdapter(Uri::class.java, UriTypeHierarchyAdapter())
            .registerTypeAdapter(PostData::class.java, PostDataSerializer())
            .registerTypeAdapter(MNAction::class.java, MNActionInstanceCreator())
            .registerTypeAdapter(MNConsumer::class.java, MNConsumerInstanceCreator())
            .registerTypeAdapter(MNBiConsumer::class.java, MNBiConsumerInstanceCreator())
            .registerTypeAdapter(MNTriConsumer::class.java, MNTriConsumerInstanceCreator())
            .registerTypeAdapter(MNQuadConsumer::class.java, MNQuadConsumerInstanceCreator())
            .registerTypeAdapter(FileInfo::class.java, FileInfoInstanceCreator())
            .create()

    // Copies the parsed map into a LinkedHashMap, keeping the parsed order. It skips entries whose
    // key came back null and turns null values into "", so callers get non-null keys and values.
    // For example, a parsed entry 5 -> null becomes 5 -> "".
    @JvmStatic
    fun deserializeAndSanitizeStringMap(jsonString: String?): Map<Long, String>
    {
        val result = linkedMapOf<Long, String>()

        for ((key, value) in deserializeStringMap(jsonString).entries) {
            key ?: continue
            result[key] = value.orEmpty()
        }

        return result
    }

    @JvmStatic
    fun deserializeBooleanMap(jsonString: String?): Map<Long, Boolean>
    {
        val type = object : TypeToken<Map<Long, Boolean>>() {}.type
        // The TypeToken keeps the Long and Boolean type arguments at runtime, so Gson converts
        // JSON object keys such as "12" into Long 12.
        return sGson.fromJson(jsonString, type) ?: hashMapOf()
    }

    // Malformed JSON throws JsonSyntaxException here, unlike deserializeInto; only null or empty
    // input yields the default ErrorData.
    @JvmStatic
    fun deserializeErrorMessage(jsonString: String?): ErrorData = sGson.fromJson(jsonString, ErrorData::class.java)
            ?: ErrorData()

    // Returns null in two cases: the text fails to parse (logged at debug level) or it is empty.
    // Other exceptions still propagate.
    @JvmStatic
    fun <T> deserializeInto(jsonString: String, classType: Class<T>): T?
    {
        try {
            return sGson.fromJson(jsonString, classType)
        } catch (e: JsonSyntaxException) {
            Timber.d("Failed parsing String '$jsonString' into ${classType.simpleName}")

            return null
        }
    }

    @JvmStatic
    fun deserializeStringMap(jsonString: String?): Map<Long, String>
    {
        val type = object : TypeToken<Map<Long, String>>() {}.type
        return sGson.fromJson(jsonString, type) ?: hashMapOf()
    }

    @JvmStatic
    fun deserializeUTMMap(jsonString: String?): FixedSizeHashMap<Long, TrackingModuleBody>
    {
        // The explicit FixedSizeHashMap token makes Gson build that class instead of its default
        // map implementation. The empty FixedSizeHashMap fallback keeps the return type non-null.
        val type = object : TypeToken<FixedSizeHashMap<Long, TrackingModuleBody>>() {}.type
        return sGson.fromJson(jsonString, type) ?: FixedSizeHashMap()
    }

    // A null map is written as "null", and deserializeBooleanMap reads that back as an empty map.
    @JvmStatic
    fun serializeBooleanMap(data: Map<Long, Boolean>?): String = sGson.toJson(data)

    @JvmStatic
    fun serializeDraftQuickPost(draft: DraftQuickPost?): String = sGson.toJson(draft)

    @JvmStatic
    fun serializePhoneContacts(contacts: List<ContactBody>?): String = sGson.toJson(contacts)

    @JvmStatic
    fun serializeStringMap(tokens: Map<Long, String>?): String  = sGson.toJson(tokens)

    @JvmStatic
    fun serializeTypingData(typingData: TypingEventBody): String  = sGson.toJson(typingData)

    @JvmStatic
    fun serializeUTMMap(utmMap: FixedSizeHashMap<Long, TrackingModuleBody>?): String  = sGson.toJson(utmMap)

    // Falls back to reflective field listing when Gson throws any Exception. This means it still
    // returns a string for objects Gson cannot serialize.
    @JvmStatic
    fun toDebugString(data: Any?): String
    {
        try {
            return sGson.toJson(data)
        } catch (ex: Exception) {
            Timber.d(ex)
        }

        return ToStringBuilder.reflectionToString(data)
    }

    fun serializeSiweMessage(siweMessage: SiweMessage): String = sGson.toJson(siweMessage)

    // Stores a Uri as its plain string form. Deserializing requires a JSON primitive, because
    // asString throws for objects and arrays.
    class UriTypeHierarchyAdapter : JsonDeserializer<Uri>, JsonSerializer<Uri>
    {
        @Throws(JsonParseException::class)
        override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext
        ): Uri
        {
            return Uri.parse(json.asString)
        }

        override fun serialize(
                src: Uri,
                typeOfSrc: Type,
                context: JsonSerializationContext
        ): JsonElement
        {
            return JsonPrimitive(src.toString())
        }
    }
}
