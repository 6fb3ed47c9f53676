package com.syrino.android.app.models.spaces

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import timber.log.Timber
import java.lang.reflect.Type

/**
 * Gson deserializer for the `enabled_features` map of a space.
 *
 * Each value is either a boolean or an object that wraps it as `{"enabled": <boolean>}`.
 * This adapter unwraps the object shape and drops anything it can't read as a
 * boolean. Callers therefore receive a flat `Map<String, Boolean>` keyed by the
 * raw feature flag string.
 */
class EnabledFeaturesMapAdapter : JsonDeserializer<Map<String, Boolean>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Map<String, Boolean> {
        val result = mutableMapOf<String, Boolean>()
        // Null or non-object input yields an empty map instead of throwing, so a missing or
        // malformed field never fails the enclosing space parse.
        if (json == null || !json.isJsonObject) return result
        val obj = json.asJsonObject
        for ((key, value) in obj.entrySet()) {
            val enabled: Boolean? = when {
                value == null || value.isJsonNull -> null
                value.isJsonPrimitive && value.asJsonPrimitive.isBoolean -> {
                    try { value.asBoolean } catch (e: JsonParseException) {
                        Timber.w(e, "Failed to read boolean primitive from enabled_features value")
                        null
                    }
                }
                value.isJsonObject -> {
                    // Object shape: { "enabled": <boolean> }
                    value.asJsonObject.get(VERSIONED_ENABLED_KEY)?.let { inner ->
                        if (inner.isJsonPrimitive && inner.asJsonPrimitive.isBoolean) inner.asBoolean else null
                    }
                }
                else -> null
            }
            // Only readable booleans are kept. Example: {"a":true,"b":{"enabled":false},"c":"yes"}
            // gives {a=true, b=false}, and "c" is logged and absent, so callers must treat a
            // missing key as unknown.
            if (enabled != null) result[key] = enabled
            else Timber.w("Dropping non-boolean enabled_features value for key='%s' (was %s)", key, value)
        }
        return result
    }

    private companion object {
        const val VERSIONED_ENABLED_KEY = "enabled"
    }
}
