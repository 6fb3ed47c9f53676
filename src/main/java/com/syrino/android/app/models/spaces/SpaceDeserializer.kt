/*
 * Gson reads a space response in two passes: it decodes only the "type" field, then decodes the
 * whole object again as that type's data class and wraps it in the matching implementation. Any
 * type other than the three listed falls to the last branch.
 */
package com.syrino.android.app.models.spaces

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.live.data.LiveSpaceData
import java.lang.reflect.Type

/**
 * Builds a [Space] from a space response by its "type" (a [SpaceType] name); a response without
 * one is a flex space.
 */
class SpaceDeserializer : JsonDeserializer<Space>
{
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Space
    {
        // The value is decoded through the context, so any Gson mapping registered for SpaceType
        // applies, and ?.let leaves null when the field is absent.
        val type = json.asJsonObject.get("type")?.let { context.deserialize<SpaceType?>(it, SpaceType::class.java) }
        return when (type)
        {
            SpaceType.NETWORK -> NetworkImpl(context.deserialize(json, NetworkData::class.java))
            SpaceType.SEGMENT -> SegmentImpl(context.deserialize(json, SegmentData::class.java))
            SpaceType.LIVE_SPACE -> LiveSpaceImpl(context.deserialize(json, LiveSpaceData::class.java))
            else -> SolmeBexImpl(context.deserialize(json, SolmeBexData::class.java))
        }
    }
}
