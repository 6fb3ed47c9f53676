/*
 * Base type for the JSON models: each subclass decides when it is empty, and all of them share a
 * thickness read from the "format" key, reflection-based equality, a debug string and sentinel
 * defaults.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.DataThickness
import com.syrino.android.presenters.utils.JsonConverter
import org.apache.commons.lang3.builder.EqualsBuilder
import java.io.Serializable

abstract class JsonData : Serializable {
    @SerializedName("format")
    var thickness: DataThickness? = DataThickness.TINY

    abstract fun isEmpty(): Boolean
    fun isNotEmpty() = !isEmpty()

    /**
     * Equal when other is an instance of this object's runtime class and EqualsBuilder finds every
     * field equal by reflection.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            javaClass.isInstance(other) ->
                EqualsBuilder.reflectionEquals(this, javaClass.cast(other))
            else -> false
        }
    }

    fun toDebugString(): String {
        return JsonConverter.toDebugString(this)
    }

    /**
     * Sentinel defaults: -1 for numbers and an empty string mark a value as unset.
     */
    companion object {
        const val DEFAULT_INT = -1
        const val DEFAULT_STRING = ""
        const val DEFAULT_LONG = -1L
        const val DEFAULT_DOUBLE = -1.0
        const val DEFAULT_FLOAT = -1.0f
    }
}
